// Stand-in for media3-ui's PlayerControlView.TrackInformation (androidx.media3.ui; media3 is not
// served as a jar here) under its shrunk name: a = the Tracks.Group, b = track index,
// c = track name.
package u1;

public final class m_2 {
    public l0.d0_2 a;
    public int b;
    public String c;
}
