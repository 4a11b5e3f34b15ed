// Stand-in for androidx.core.view.ViewCompat (not served as a jar here). sViewPropertyAnimatorMap is the
// view property animator map, which copied code reads only for the class init.
package androidx.core.view;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewCompat {
    public static final WeakHashMap<View, Object> sViewPropertyAnimatorMap = new WeakHashMap<>();

    public static float getElevation(View view) {
        return view.getElevation();
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }

    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((target, insets) -> listener.k(target, new WindowInsetsCompat(insets)).toWindowInsets());
    }
}
