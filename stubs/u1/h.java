// Stand-in for media3-ui's PlayerControlView.PlaybackSpeedAdapter (androidx.media3.ui; media3 is not
// served as a jar here) under its shrunk name: e = speeds, f = selected index, g = the control view.
package u1;

public final class h {
    public final float[] e;
    public int f;
    public final o_2 g;

    public h(o_2 controlView, float[] speeds) {
        this.g = controlView;
        this.e = speeds;
    }
}
