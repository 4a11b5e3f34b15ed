// Stand-in for media3-ui's PlayerControlView.TrackSelectionAdapter (androidx.media3.ui; media3 is not
// served as a jar here) under its shrunk name: f = the adapter kind (0 audio, 1 text), e and g = the
// outer control view.
package u1;

public final class e_2 {
    public int f;
    public o_2 e;
    public o_2 g;
}
