// Stand-in for androidx.profileinstaller.ProfileInstallerInitializer (not served as a jar here); only copied
// library code names it.
package androidx.profileinstaller;

import android.os.Handler;
import android.os.Looper;

public final class ProfileInstallerInitializer {
    /** Stand-in for ProfileInstallerInitializer.Handler28Impl; only copied library code uses it. */
    public static final class Handler28Impl {
        public static Handler createAsync(Looper looper) {
            return Handler.createAsync(looper);
        }
    }
}
