// Stand-in for media3's TimestampAdjuster (androidx.media3.common.util; media3 is not served as a jar
// here) under its shrunk name. Only the copied TS section reader in app/ui/RecyclerChildHelper uses
// it: d = getFirstSampleTimestampUs.
package o0;

public final class r_2 {
    private final long firstSampleTimestampUs;

    public r_2(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    public final long d() {
        return firstSampleTimestampUs;
    }
}
