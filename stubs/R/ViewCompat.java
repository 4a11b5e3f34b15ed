// Stand-in for androidx.core.view.ViewCompat (not served as a jar here); only copied library code uses it.
package R;

import android.view.View;

public final class ViewCompat {
    public static float getElevation(View view) {
        return view.getElevation();
    }
}
