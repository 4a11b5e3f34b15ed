// Stand-in for media3-ui's PlayerControlView.TrackInformation (androidx.media3.ui; media3 is not
// served as a jar here) under its shrunk name: a = the Tracks.Group, b = track index,
// c = track name.
package u1;

public final class m_2 {
    public final l0.d0_2 a;
    public final int b;
    public final String c;

    public m_2(l0.d0_2 trackGroup, int trackIndex, String trackName) {
        this.a = trackGroup;
        this.b = trackIndex;
        this.c = trackName;
    }
}
