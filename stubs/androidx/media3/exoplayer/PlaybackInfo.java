// Stand-in for media3's PlaybackInfo (androidx.media3.exoplayer; media3 is not served as a jar here).
package androidx.media3.exoplayer;

public final class PlaybackInfo {
    public androidx.media3.common.Timeline timeline;
    public D0.D_2 periodId;
    public long discontinuityStartPositionUs;
    public androidx.media3.common.PlaybackParameters playbackParameters;
    public long positionUs;

    public PlaybackInfo(androidx.media3.common.Timeline timeline, D0.D_2 periodId, androidx.media3.common.PlaybackParameters playbackParameters) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.playbackParameters = playbackParameters;
    }
}
