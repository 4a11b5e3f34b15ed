// Stand-in for androidx.profileinstaller.ProfileInstallerInitializer.Handler28Impl (not served as a jar
// here); only copied library code uses it.
package w1;

import android.os.Handler;
import android.os.Looper;

public final class g_2 {
    /** createAsync. */
    public static Handler a(Looper looper) {
        return Handler.createAsync(looper);
    }
}
