// Stand-in for media3's ProgressiveMediaPeriod (androidx.media3.exoplayer.source; media3 is not served
// as a jar here). Only the copied seek-map lambda in app/dispatch/DispatchRunnable (kind 0) touches
// it: C = icyHeaders, G = prepared, K = seekMap, L = durationUs, M = isLive, N = dataType, R =
// isLengthKnown, r = listener (u = onSourceInfoRefreshed), z() = maybeFinishPrepare.
package androidx.media3.exoplayer.source;

public final class ProgressiveMediaPeriod {
    public androidx.media3.extractor.metadata.icy.IcyHeaders C;
    public boolean G;
    public androidx.media3.extractor.SeekMap K;
    public long L = -9223372036854775807L;
    public boolean M;
    public int N = 1;
    public boolean R;
    public Listener r;

    public final void z() {
        if (K != null) {
            G = true;
        }
    }

    public interface Listener {
        void u(long durationUs, boolean isSeekable, boolean isLive);
    }
}
