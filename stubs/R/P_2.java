// Stand-in for a static of androidx.core.view.ViewCompat (not served as a jar here): the view property
// animator map, read once for class init.
package R;

import android.view.View;

import java.util.WeakHashMap;

public final class P_2 {
    public static final WeakHashMap<View, Object> a = new WeakHashMap<>();
}
