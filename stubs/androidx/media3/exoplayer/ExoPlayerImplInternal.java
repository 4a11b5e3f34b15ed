// Stand-in for media3's ExoPlayerImplInternal (androidx.media3.exoplayer; media3 is not served as a
// jar here). Only the copied message-delivery lambda (app/dispatch/DispatchRunnable kind 24) names it.
package androidx.media3.exoplayer;

public final class ExoPlayerImplInternal {
    // Stand-in for media3's ExoPlayerImplInternal.PlaybackInfoUpdate (androidx.media3.exoplayer;
    // media3 is not served as a jar here); R8's member names: c = operationAcks, d =
    // positionDiscontinuity, e = discontinuityReason, f = playbackInfo (a PlaybackInfo). Only copied
    // code (app/dispatch/DispatchRunnable kind 23) reads it.
    public static final class PlaybackInfoUpdate {
        public int c;
        public boolean d;
        public int e;
        public Object f;
    }
}
