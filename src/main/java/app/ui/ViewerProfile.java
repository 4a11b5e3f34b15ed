package app.ui;

import h4.Intrinsics;
import A.Hashing;

/**
 * Value type for one viewer profile. equals and hashCode cover all five fields.
 */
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
        if (!Intrinsics.a(this.id, viewerProfile.id)) {
            return false;
        }
        if (!Intrinsics.a(this.name, viewerProfile.name)) {
            return false;
        }
        if (!Intrinsics.a(this.avatar, viewerProfile.avatar)) {
            return false;
        }
        if (this.child != viewerProfile.child) {
            return false;
        }
        return this.maxAge == viewerProfile.maxAge;
    }

    @Override
    public int hashCode() {
        // Fields are folded with multiplier 31 in declaration order. id.hashCode() needs a
        // non-null id, while equals accepts null fields.
        int iF = Hashing.f(h4.g_2.a(h4.g_2.a(this.id.hashCode() * 31, 31, this.name), 31, this.avatar), 31, this.child);
        return Integer.hashCode(this.maxAge) + iF;
    }

    @Override
    public String toString() {
        return "ViewerProfile(id=" + this.id + ", name=" + this.name + ", avatar=" + this.avatar + ", child=" + this.child + ", maxAge=" + this.maxAge + ")";
    }
}
