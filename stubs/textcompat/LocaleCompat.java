// Stand-in for androidx.core.widget.TextViewCompat.Api24Impl (not served as a jar here); only copied
// library code uses it.
package textcompat;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

public final class LocaleCompat {
    public static DecimalFormatSymbols getDecimalFormatSymbols(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }
}
