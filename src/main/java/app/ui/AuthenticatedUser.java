package app.ui;

import common.Hashing;

/**
 * Immutable account data from a session load. AccountLoadRunnable compares instances to decide
 * whether to render again.
 */
public final class AuthenticatedUser {
    public final boolean childProfile;
    public final String email;
    public final boolean plus;
    public final long plusExpiredAt;
    public final String profileAvatar;
    public final boolean profilesRequired;
    public final String selectedProfile;
    public final String userId;
    public final String userName;
    public final String profileName;

    public AuthenticatedUser(String userId, String userName, String email, boolean plus, boolean profilesRequired, String selectedProfile, String profileName, boolean childProfile, String profileAvatar, long plusExpiredAt) {
        this.userId = userId;
        this.userName = userName;
        this.email = email;
        this.plus = plus;
        this.profilesRequired = profilesRequired;
        this.selectedProfile = selectedProfile;
        this.profileName = profileName;
        this.childProfile = childProfile;
        this.profileAvatar = profileAvatar;
        this.plusExpiredAt = plusExpiredAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthenticatedUser)) {
            return false;
        }
        AuthenticatedUser authenticatedUser = (AuthenticatedUser) obj;
        // Every one of the ten fields counts. A change in plusExpiredAt alone makes two users
        // unequal.
        if (!h4.h.a(this.userId, authenticatedUser.userId) || !h4.h.a(this.userName, authenticatedUser.userName) || !h4.h.a(this.email, authenticatedUser.email) || this.plus != authenticatedUser.plus || this.profilesRequired != authenticatedUser.profilesRequired || !h4.h.a(this.selectedProfile, authenticatedUser.selectedProfile) || !h4.h.a(this.profileName, authenticatedUser.profileName) || this.childProfile != authenticatedUser.childProfile || !h4.h.a(this.profileAvatar, authenticatedUser.profileAvatar) || this.plusExpiredAt != authenticatedUser.plusExpiredAt) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // userId is dereferenced directly, so hashCode needs a non-null userId. selectedProfile
        // and profileName may be null and count as 0.
        int hash = Hashing.mix(Hashing.mix(h4.g_2.a(h4.g_2.a(this.userId.hashCode() * 31, 31, this.userName), 31, this.email), 31, this.plus), 31, this.profilesRequired);
        String selected = this.selectedProfile;
        int hashCode = (hash + (selected == null ? 0 : selected.hashCode())) * 31;
        String name = this.profileName;
        // plusExpiredAt is added last through Long.hashCode, in line with its place in equals.
        return Long.hashCode(this.plusExpiredAt) + h4.g_2.a(Hashing.mix((hashCode + (name != null ? name.hashCode() : 0)) * 31, 31, this.childProfile), 31, this.profileAvatar);
    }

    public final String toString() {
        return "AuthenticatedUser(id=" + this.userId + ", name=" + this.userName + ", email=" + this.email
                + ", plus=" + this.plus + ", profilesRequired=" + this.profilesRequired
                + ", selectedProfile=" + this.selectedProfile + ", profileName=" + this.profileName
                + ", childProfile=" + this.childProfile + ", profileAvatar=" + this.profileAvatar
                + ", plusExpiredAt=" + this.plusExpiredAt + ")";
    }
}
