/*
 * Repaints a view's rounded background whenever its focus changes, using the form's
 * createBackground and accent colour. Mode picks one of three styles. Mode 0 is a dark field whose
 * outline turns white on focus. Mode 1 is a button that fills light with a white outline on focus.
 * Any other mode is an outline that appears only on focus. A new drawable is built on every
 * change.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {
    public final int mode;
    public final LoginFormBuilder form;

    public FocusBackgroundListener(LoginFormBuilder form, int mode) {
        this.mode = mode;
        this.form = form;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.form, "this$0");
                // Focused views get a white stroke, unfocused ones the accent color.
                int strokeColor = Color.WHITE;
                int fillColor = Color.rgb(30, 39, 55);
                // When unfocused, the fill stays the dark rgb(30,39,55) and only the stroke
                // changes, to the accent colour.
                if (!hasFocus) {
                    strokeColor = this.form.accentColor;
                }
                view.setBackground(this.form.createBackground(fillColor, strokeColor));
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.form, "this$0");
                int buttonFill = this.form.accentColor;
                int focusedFill = Color.rgb(208, 224, 255);
                // Focus changes both fill and stroke. Unfocused, fill and stroke are both the
                // accent colour, so no separate border shows.
                if (hasFocus) {
                    buttonFill = focusedFill;
                }
                int buttonStroke = this.form.accentColor;
                if (hasFocus) {
                    buttonStroke = Color.WHITE;
                }
                view.setBackground(this.form.createBackground(buttonFill, buttonStroke));
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.form, "this$0");
                int outlineStroke = this.form.accentColor;
                if (!hasFocus) {
                    // The fill is also transparent, so an unfocused view shows nothing and a
                    // focused one only the accent outline.
                    outlineStroke = Color.TRANSPARENT;
                }
                view.setBackground(this.form.createBackground(Color.TRANSPARENT, outlineStroke));
                return;
        }
    }
}
