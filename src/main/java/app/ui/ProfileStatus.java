/*
 * Value object for profile settings: three flags and the list of ViewerProfile entries, compared
 * field by field.
 */
package app.ui;

import java.util.List;

public final class ProfileStatus {
    public final boolean adultPinRequired;
    public final boolean enabled;
    public final boolean hasPin;
    /**
     * equals and hashCode call it directly, so it must not be null.
     */
    public final List<ViewerProfile> profiles;

    public ProfileStatus(boolean enabled, boolean hasPin, boolean adultPinRequired, List profiles) {
        this.enabled = enabled;
        this.hasPin = hasPin;
        this.adultPinRequired = adultPinRequired;
        this.profiles = profiles;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProfileStatus)) {
            return false;
        }
        ProfileStatus profileStatus = (ProfileStatus) o;
        boolean otherEnabled = profileStatus.enabled;
        // Flags are compared first, so the list comparison through List.equals runs only when all
        // three flags match.
        if (enabled != otherEnabled) {
            return false;
        }
        if (this.hasPin != profileStatus.hasPin) {
            return false;
        }
        if (this.adultPinRequired != profileStatus.adultPinRequired) {
            return false;
        }
        return this.profiles.equals(profileStatus.profiles);
    }

    public final int hashCode() {
        // The hash is ((enabled*31 + hasPin)*31 + adultPinRequired)*31 + profiles, where
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        int result = ((Boolean.hashCode(this.enabled) * 31 + Boolean.hashCode(this.hasPin)) * 31
                + Boolean.hashCode(this.adultPinRequired)) * 31;
        return this.profiles.hashCode() + result;
    }

    public final String toString() {
        return "ProfileStatus(enabled=" + this.enabled + ", hasPin=" + this.hasPin + ", adultPinRequired=" + this.adultPinRequired + ", profiles=" + this.profiles + ")";
    }
}
