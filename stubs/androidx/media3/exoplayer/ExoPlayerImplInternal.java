// Stand-in for media3's ExoPlayerImplInternal (androidx.media3.exoplayer; media3 is not served as a
// jar here). Only the copied message-delivery lambda (app/dispatch/DispatchRunnable kind 24) names it.
package androidx.media3.exoplayer;

public final class ExoPlayerImplInternal {
    // Stand-in for media3's ExoPlayerImplInternal.PlaybackInfoUpdate (androidx.media3.exoplayer;
    // media3 is not served as a jar here); playbackInfo holds a PlaybackInfo. Only copied
    // code (app/dispatch/DispatchRunnable kind 23) reads it.
    public static final class PlaybackInfoUpdate {
        public int operationAcks;
        public boolean positionDiscontinuity;
        public int discontinuityReason;
        public Object playbackInfo;
    }
}
