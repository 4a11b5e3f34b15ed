// Stand-in for media3's MediaPeriodId (androidx.media3.exoplayer.source; media3 is not served as a
// jar here) under its shrunk name; isAd() is false (the player stand-in plays no ads).
package D0;

public final class D_2 {
    public final Object periodUid;

    public D_2(Object periodUid) {
        this.periodUid = periodUid;
    }

    public final boolean isAd() {
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof D_2 && java.util.Objects.equals(((D_2) other).periodUid, periodUid);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hashCode(periodUid);
    }
}
