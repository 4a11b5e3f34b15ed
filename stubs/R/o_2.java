// Stand-in for androidx.core.view.OnApplyWindowInsetsListener (not served as a jar here).
package R;

import android.view.View;

public interface o_2 {
    /** onApplyWindowInsets. */
    v0_2 k(View view, v0_2 insets);
}
