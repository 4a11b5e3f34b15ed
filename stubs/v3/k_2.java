// Stand-in for com.google.android.material.internal.ViewUtils (not served as a jar here): e = isLayoutRtl.
package v3;

import android.view.View;

public final class k_2 {
    public static boolean e(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
