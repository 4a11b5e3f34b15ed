// Stand-in for media3's PlaybackInfo (androidx.media3.exoplayer; media3 is not served as a jar here)
// under its shrunk name: a = timeline, b = periodId, d = discontinuityStartPositionUs,
// o = playbackParameters (o.a = speed), s = positionUs.
package s0;

public final class V_2 {
    public l0.X_2 a;
    public D0.D_2 b;
    public long d;
    public l0.M_2 o;
    public long s;

    public V_2(l0.X_2 timeline, D0.D_2 periodId, l0.M_2 playbackParameters) {
        this.a = timeline;
        this.b = periodId;
        this.o = playbackParameters;
    }
}
