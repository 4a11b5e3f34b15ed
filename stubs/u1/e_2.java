// Stand-in for media3-ui's PlayerControlView.TrackSelectionAdapter (androidx.media3.ui; media3 is not
// served as a jar here) under its shrunk name: f = the adapter kind (0 audio, 1 text), e and g = the
// outer control view.
package u1;

public final class e_2 {
    public final int f;
    public final o_2 e;
    public final o_2 g;

    public e_2(int kind, o_2 controlView) {
        this.f = kind;
        this.e = controlView;
        this.g = controlView;
    }
}
