// Stand-in for androidx.core.content.res.ResourcesCompat.FontCallback (not served as a jar here); only
// copied library code calls it.
package H;

import android.graphics.Typeface;

public abstract class b_2 {
    /** onFontRetrieved. */
    public abstract void i(Typeface typeface);
}
