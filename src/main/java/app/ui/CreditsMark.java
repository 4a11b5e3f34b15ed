/*
 * Immutable value holder for two nullable Double positions, start and suggested. Two marks are
 * equal when each pair of fields is equal or both are null, and hashCode agrees with that
 * equality.
 */
package app.ui;

public final class CreditsMark {
    public final Double start;
    public final Double suggested;

    public CreditsMark(Double start, Double suggested) {
        this.start = start;
        this.suggested = suggested;
    }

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
        int suggestedHash = 0;
        // A null start or suggested counts as 0, so the result is 31 times the start hash plus the
        // suggested hash; when both are null the hash is 0.
        int hashCode = (start == null ? 0 : start.hashCode()) * 31;
        if (suggested != null) {
            suggestedHash = suggested.hashCode();
        }
        return hashCode + suggestedHash;
    }

    public final String toString() {
        return "CreditsMark(start=" + this.start + ", suggested=" + this.suggested + ")";
    }
}
