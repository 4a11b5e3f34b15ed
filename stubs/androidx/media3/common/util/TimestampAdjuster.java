// Stand-in for media3's TimestampAdjuster (androidx.media3.common.util; media3 is not served as a jar
// here). Only the copied TS section reader in app/ui/RecyclerChildHelper uses it.
package androidx.media3.common.util;

public final class TimestampAdjuster {
    private final long firstSampleTimestampUs;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    public final long getFirstSampleTimestampUs() {
        return firstSampleTimestampUs;
    }
}
