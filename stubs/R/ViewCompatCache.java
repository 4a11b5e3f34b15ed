// Stand-in for a static of androidx.core.view.ViewCompat (not served as a jar here); only copied library
// code reads it.
package R;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewCompatCache {
    public static final WeakHashMap<View, Object> cache = new WeakHashMap<>();
}
