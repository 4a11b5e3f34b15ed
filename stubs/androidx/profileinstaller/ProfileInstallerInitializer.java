// Stand-in for androidx.profileinstaller.ProfileInstallerInitializer (not served as a jar here); only copied
// library code names it.
package androidx.profileinstaller;

public final class ProfileInstallerInitializer {
}
