// Stand-in for androidx.core.view.ViewCompat (not served as a jar here).
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    public static float getElevation(View view) {
        return view.getElevation();
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }

    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        // Null clears the listener outright, where androidx instead restores any stored
        // insets-animation listener.
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((target, insets) -> listener.onApplyWindowInsets(target, new WindowInsetsCompat(insets)).toWindowInsets());
    }
}
