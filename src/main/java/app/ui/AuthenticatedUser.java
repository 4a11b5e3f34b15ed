/*
 * Holds the signed-in account together with its selected profile as a value object. Equality
 * covers every field, which lets AccountLoadRunnable detect whether a reload changed the user.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class AuthenticatedUser {
    public final boolean childProfile;
    public final String email;
    public final boolean plus;
    /**
     * Only a value above 0 triggers the expiry notice, and the value is part of that notice's
     * preference key.
     */
    public final long plusExpiredAt;
    public final String profileAvatar;
    public final boolean profilesRequired;
    /**
     * selectedProfile and profileName may be null, and hashCode counts a null as 0. userId,
     * userName, email and profileAvatar are dereferenced directly in hashCode.
     */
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
        // Strings are compared with null-tolerant areEqual, and booleans and the long with !=.
        if (!Intrinsics.areEqual(this.userId, authenticatedUser.userId) || !Intrinsics.areEqual(this.userName, authenticatedUser.userName) || !Intrinsics.areEqual(this.email, authenticatedUser.email) || this.plus != authenticatedUser.plus || this.profilesRequired != authenticatedUser.profilesRequired || !Intrinsics.areEqual(this.selectedProfile, authenticatedUser.selectedProfile) || !Intrinsics.areEqual(this.profileName, authenticatedUser.profileName) || this.childProfile != authenticatedUser.childProfile || !Intrinsics.areEqual(this.profileAvatar, authenticatedUser.profileAvatar) || this.plusExpiredAt != authenticatedUser.plusExpiredAt) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step, so equal
        // users always get equal hashes.
        int hash = ((((this.userId.hashCode() * 31 + this.userName.hashCode()) * 31 + this.email.hashCode()) * 31 + Boolean.hashCode(this.plus)) * 31 + Boolean.hashCode(this.profilesRequired)) * 31;
        String selected = this.selectedProfile;
        int hashCode = (hash + (selected == null ? 0 : selected.hashCode())) * 31;
        String name = this.profileName;
        return Long.hashCode(this.plusExpiredAt) + (((hashCode + (name != null ? name.hashCode() : 0)) * 31 + Boolean.hashCode(this.childProfile)) * 31 + this.profileAvatar.hashCode()) * 31;
    }

    public final String toString() {
        return "AuthenticatedUser(id=" + this.userId + ", name=" + this.userName + ", email=" + this.email
                + ", plus=" + this.plus + ", profilesRequired=" + this.profilesRequired
                + ", selectedProfile=" + this.selectedProfile + ", profileName=" + this.profileName
                + ", childProfile=" + this.childProfile + ", profileAvatar=" + this.profileAvatar
                + ", plusExpiredAt=" + this.plusExpiredAt + ")";
    }
}
