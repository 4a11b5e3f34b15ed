// Stand-in for media3's PlaybackInfo (androidx.media3.exoplayer; media3 is not served as a jar here);
// R8's member names: a = timeline, b = periodId, d = discontinuityStartPositionUs, o =
// playbackParameters (o.a = speed), s = positionUs.
package androidx.media3.exoplayer;

public final class PlaybackInfo {
    public androidx.media3.common.Timeline a;
    public D0.D_2 b;
    public long d;
    public androidx.media3.common.PlaybackParameters o;
    public long s;

    public PlaybackInfo(androidx.media3.common.Timeline timeline, D0.D_2 periodId, androidx.media3.common.PlaybackParameters playbackParameters) {
        this.a = timeline;
        this.b = periodId;
        this.o = playbackParameters;
    }
}
