// Stand-in for androidx.core.widget.TextViewCompat.Api23Impl (not served as a jar here); only copied
// library code uses it.
package textcompat;

import android.widget.TextView;

public final class TextViewMetrics {
    public static int getBreakStrategy(TextView textView) {
        return textView.getBreakStrategy();
    }

    public static int getHyphenationFrequency(TextView textView) {
        return textView.getHyphenationFrequency();
    }
}
