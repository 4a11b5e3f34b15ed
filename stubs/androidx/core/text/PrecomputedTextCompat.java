// Stand-in for androidx.core.text.PrecomputedTextCompat (not served as a jar here), for its Params, which
// only copied library code builds.
package androidx.core.text;

import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

public final class PrecomputedTextCompat {
    public static final class Params {
        public Params(PrecomputedText.Params params) {
            this(params.getTextPaint(), params.getTextDirection(), params.getBreakStrategy(), params.getHyphenationFrequency());
        }

        public Params(TextPaint textPaint, TextDirectionHeuristic textDirection, int breakStrategy, int hyphenationFrequency) {
        }
    }
}
