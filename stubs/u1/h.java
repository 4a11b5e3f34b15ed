// Stand-in for media3-ui's PlayerControlView.PlaybackSpeedAdapter (androidx.media3.ui; media3 is not
// served as a jar here) under its shrunk name: e = speeds, f = selected index, g = the control view.
package u1;

public final class h {
    public float[] e;
    public int f;
    public o_2 g;
}
