package app.ui;

/**
 * Both marks may be null.
 */
public final class CreditsMark {
    public final Double start;
    public final Double suggested;

    public CreditsMark(Double start, Double suggested) {
        this.start = start;
        this.suggested = suggested;
    }

    /**
     * Equal only when start and suggested both match, with two nulls counting as a match.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CreditsMark)) {
            return false;
        }
        CreditsMark creditsMark = (CreditsMark) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.start, creditsMark.start) && kotlin.jvm.internal.Intrinsics.areEqual(this.suggested, creditsMark.suggested);
    }

    public final int hashCode() {
        Double d = this.start;
        int i = 0;
        // A null field counts as 0. The start hash is multiplied by 31 before suggested is added.
        int hashCode = (d == null ? 0 : d.hashCode()) * 31;
        Double d2 = this.suggested;
        if (d2 != null) {
            i = d2.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        return "CreditsMark(start=" + this.start + ", suggested=" + this.suggested + ")";
    }
}
