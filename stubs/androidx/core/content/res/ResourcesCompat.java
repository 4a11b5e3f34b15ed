// Stand-in for androidx.core.content.res.ResourcesCompat (not served as a jar here), for its FontCallback,
// which only copied library code calls.
package androidx.core.content.res;

import android.graphics.Typeface;

public final class ResourcesCompat {
    public static abstract class FontCallback {
        public abstract void onFontRetrieved(Typeface typeface);
    }
}
