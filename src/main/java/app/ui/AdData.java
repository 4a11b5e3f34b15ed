/*
 * Immutable holder for an image, a link and a label, compared by value: equals, hashCode and
 * toString all cover the three fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class AdData {
    public final String image;
    public final String label;
    public final String link;

    /**
     * Arguments come in image, link, label order, which differs from the field declaration order,
     * so callers must pass the link second.
     */
    public AdData(String image, String link, String label) {
        this.image = image;
        this.link = link;
        this.label = label;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdData)) {
            return false;
        }
        AdData adData = (AdData) o;
        // Intrinsics.areEqual treats two nulls as equal, so equals accepts null fields.
        return Intrinsics.areEqual(this.image, adData.image) && Intrinsics.areEqual(this.link, adData.link) && Intrinsics.areEqual(this.label, adData.label);
    }

    public final int hashCode() {
        // hashCode calls hashCode on each field directly; the result is (image*31 + link)*31 +
        // label.
        int result = (this.image.hashCode() * 31 + this.link.hashCode()) * 31;
        return label.hashCode() + result;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BannerCreative(image=");
        sb.append(this.image);
        sb.append(", link=");
        sb.append(this.link);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(")");
        return sb.toString();
    }
}
