// Stand-in for androidx.core.app.AppOpsManagerCompat and its Api23Impl (not served as a jar here); only
// copied library code uses it.
package permission;

import android.app.AppOpsManager;
import android.content.Context;

public final class PermissionHelper {
    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static int noteProxyOpNoThrow(AppOpsManager appOpsManager, String op, String proxiedPackageName) {
        return appOpsManager.noteProxyOpNoThrow(op, proxiedPackageName);
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
