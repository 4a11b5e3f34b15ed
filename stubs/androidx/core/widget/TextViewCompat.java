// Stand-in for androidx.core.widget.TextViewCompat (not served as a jar here), for its Api23Impl, Api24Impl,
// Api28Impl and OreoCallback, which only copied library code uses.
package androidx.core.widget;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.Locale;

public final class TextViewCompat {
    public static final class Api23Impl {
        public static int getBreakStrategy(TextView textView) {
            return textView.getBreakStrategy();
        }

        public static int getHyphenationFrequency(TextView textView) {
            return textView.getHyphenationFrequency();
        }
    }

    /** Stand-in for TextViewCompat.Api24Impl; only copied library code uses it. */
    public static final class Api24Impl {
        public static DecimalFormatSymbols getDecimalFormatSymbols(Locale locale) {
            return DecimalFormatSymbols.getInstance(locale);
        }
    }

    /** Stand-in for TextViewCompat.Api28Impl; only copied library code uses it. */
    public static final class Api28Impl {
        public static void setFirstBaselineToTopHeight(TextView textView, int height) {
            textView.setFirstBaselineToTopHeight(height);
        }

        public static PrecomputedText.Params getTextMetricsParams(TextView textView) {
            return textView.getTextMetricsParams();
        }

        public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
            return symbols.getDigitStrings();
        }
    }

    /**
     * Stand-in for TextViewCompat.OreoCallback: passes every call to the wrapped callback. Only copied
     * library code uses it.
     */
    public static final class OreoCallback implements ActionMode.Callback {
        public final ActionMode.Callback wrapped;

        public OreoCallback(ActionMode.Callback callback, TextView textView) {
            this.wrapped = callback;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return wrapped.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return wrapped.onPrepareActionMode(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return wrapped.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            wrapped.onDestroyActionMode(mode);
        }
    }
}
