// Stand-in for androidx.core.content.res.ResourcesCompat.FontCallback (not served as a jar here); only
// copied library code calls it.
package androidx.core.content.res;

import android.graphics.Typeface;

public final class ResourcesCompat {
    public static abstract class FontCallback {
        /** onFontRetrieved. */
        public abstract void i(Typeface typeface);
    }
}
