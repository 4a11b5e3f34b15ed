/*
 * Focus listener that repaints a view's rounded background each time its focus changes, passing
 * hasFocus to the activity's createRoundedBackground. Mode 0 uses a fixed semi-transparent dark
 * color. Any other mode uses the activity's backgroundColor, read at each focus change so later
 * changes to it take effect.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

import se.sytania.dcostream.TitleActivity;

public final class TitleFocusBackgroundListener implements View.OnFocusChangeListener {
    public final int mode;
    public final TitleActivity activity;

    public TitleFocusBackgroundListener(TitleActivity titleActivity, int mode) {
        this.mode = mode;
        this.activity = titleActivity;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        TitleActivity titleActivity = this.activity;
        switch (this.mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(titleActivity, "this$0");
                // Alpha 90 of 255 is about 35 percent opacity, so the content behind shows
                // through.
                view.setBackground(titleActivity.createRoundedBackground(Color.argb(90, 27, 33, 43), hasFocus));
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(titleActivity, "this$0");
                view.setBackground(titleActivity.createRoundedBackground(titleActivity.backgroundColor, hasFocus));
                return;
        }
    }
}
