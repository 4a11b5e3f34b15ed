// Stand-in for media3's ProgressiveMediaPeriod (androidx.media3.exoplayer.source; media3 is not served
// as a jar here). Only the copied seek-map lambda in app/dispatch/DispatchRunnable (kind 0) touches
// it.
package androidx.media3.exoplayer.source;

public final class ProgressiveMediaPeriod {
    public androidx.media3.extractor.metadata.icy.IcyHeaders icyHeaders;
    public boolean prepared;
    public androidx.media3.extractor.SeekMap seekMap;
    public long durationUs = -9223372036854775807L;
    public boolean isLive;
    public int dataType = 1;
    public boolean isLengthKnown;
    public Listener listener;

    public final void maybeFinishPrepare() {
        if (seekMap != null) {
            prepared = true;
        }
    }

    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }
}
