// Stand-in for androidx.core.view.ViewCompat (not served as a jar here): c = requestApplyInsets.
package R;

import android.view.View;

public final class C_2 {
    public static void c(View view) {
        view.requestApplyInsets();
    }
}
