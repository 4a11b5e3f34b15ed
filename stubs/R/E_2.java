// Stand-in for androidx.core.view.ViewCompat (not served as a jar here): u = setOnApplyWindowInsetsListener.
package R;

import android.view.View;

public final class E_2 {
    public static void u(View view, o_2 listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((target, insets) -> listener.k(target, new v0_2(insets)).toWindowInsets());
    }
}
