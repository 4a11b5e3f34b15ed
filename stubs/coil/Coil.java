// Stand-in for coil.Coil (Coil 2, not served as a jar here): the app-wide ImageLoader. The code also
// called it H1.a_2 (a = imageLoader).
package coil;

import android.content.Context;

public final class Coil {
    private static ImageLoader imageLoader;

    public static synchronized ImageLoader imageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return imageLoader;
    }
}
