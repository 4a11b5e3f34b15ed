// Stand-in for androidx.core.app.AppOpsManagerCompat.Api29Impl (not served as a jar here); only copied
// library code uses it.
package permission;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsHelper {
    public static AppOpsManager getAppOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    public static int checkOpNoThrow(AppOpsManager appOpsManager, String op, int uid, String packageName) {
        if (appOpsManager == null) {
            return 1;
        }
        return appOpsManager.checkOpNoThrow(op, uid, packageName);
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }
}
