// Stand-in for androidx.core.content.ContextCompat (not served as a jar here); only copied library code
// uses it.
package content;

import android.content.Context;

public final class ThemeResolver {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
