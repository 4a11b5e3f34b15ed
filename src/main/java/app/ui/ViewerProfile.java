/*
 * Immutable profile value with id, name, avatar, child flag and maximum age; equality, hash and
 * text form cover all five fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ViewerProfile {

    public final String id;
    public final String name;
    public final String avatar;
    public final boolean child;
    public final int maxAge;

    public ViewerProfile(String id, String name, String avatar, boolean child, int maxAge) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.child = child;
        this.maxAge = maxAge;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ViewerProfile)) {
            return false;
        }
        ViewerProfile viewerProfile = (ViewerProfile) other;
        if (!Intrinsics.areEqual(this.id, viewerProfile.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, viewerProfile.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatar, viewerProfile.avatar)) {
            return false;
        }
        if (this.child != viewerProfile.child) {
            return false;
        }
        // Fields are compared in declaration order and any difference gives false.
        return this.maxAge == viewerProfile.maxAge;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the fields in order, so profiles equal under equals hash
        // alike; id, name and avatar must be non-null here or hashCode throws.
        int hash = ((((this.id.hashCode() * 31 + this.name.hashCode()) * 31 + this.avatar.hashCode()) * 31) + Boolean.hashCode(this.child)) * 31;
        return Integer.hashCode(this.maxAge) + hash;
    }

    @Override
    public String toString() {
        return "ViewerProfile(id=" + this.id + ", name=" + this.name + ", avatar=" + this.avatar + ", child=" + this.child + ", maxAge=" + this.maxAge + ")";
    }
}
