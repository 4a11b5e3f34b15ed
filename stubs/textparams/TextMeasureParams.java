// Stand-in for androidx.core.text.PrecomputedTextCompat.Params (not served as a jar here); only copied
// library code builds it.
package textparams;

import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

public final class TextMeasureParams {
    public TextMeasureParams(PrecomputedText.Params params) {
        this(params.getTextPaint(), params.getTextDirection(), params.getBreakStrategy(), params.getHyphenationFrequency());
    }

    public TextMeasureParams(TextPaint textPaint, TextDirectionHeuristic textDirection, int breakStrategy, int hyphenationFrequency) {
    }
}
