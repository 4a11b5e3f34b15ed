// Stand-in for androidx.core.view.OnApplyWindowInsetsListener (not served as a jar here).
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
