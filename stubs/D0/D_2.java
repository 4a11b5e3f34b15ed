// Stand-in for media3's MediaPeriodId (androidx.media3.exoplayer.source; media3 is not served as a
// jar here) under its shrunk name: a = periodUid; b() = isAd (the player stand-in plays no ads).
package D0;

public final class D_2 {
    public final Object a;

    public D_2(Object periodUid) {
        this.a = periodUid;
    }

    public final boolean b() {
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof D_2 && java.util.Objects.equals(((D_2) other).a, a);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hashCode(a);
    }
}
