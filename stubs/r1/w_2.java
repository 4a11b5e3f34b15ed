// Stand-in for media3's ExoPlayerImplInternal.PlaybackInfoUpdate (androidx.media3.exoplayer; media3
// is not served as a jar here) under its shrunk name: c = operationAcks, d = positionDiscontinuity,
// e = discontinuityReason, f = playbackInfo (an s0.V_2). Only copied code
// (app/dispatch/DispatchRunnable kind 23) reads it.
package r1;

public final class w_2 {
    public int c;
    public boolean d;
    public int e;
    public Object f;
}
