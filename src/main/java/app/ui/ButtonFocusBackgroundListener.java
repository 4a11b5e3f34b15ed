/*
 * Swaps a view's card background on focus changes, using one of three fill schemes chosen by kind.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

import se.sytania.dcostream.MainActivity;

/**
 * Repaints a view's card background when its focus changes. The kind picks the fill colour, and
 * the stroke is white when focused and transparent otherwise.
 */
public final class ButtonFocusBackgroundListener implements View.OnFocusChangeListener {

    public final int kind;

    public final MainActivity activity;

    public ButtonFocusBackgroundListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Kind 0 fills with the activity's accent colour while focused and a pale grey
                // otherwise, so focus changes both the fill and the outline.
                view.setBackground(this.activity.createCardBackground(hasFocus ? this.activity.accentColor : Color.rgb(244, 246, 250), hasFocus ? Color.WHITE : Color.TRANSPARENT));
                break;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Kind 1 keeps one fill, white at alpha 65 of 255 (about a quarter), so only the
                // outline shows focus.
                view.setBackground(this.activity.createCardBackground(Color.argb(65, 255, 255, 255), hasFocus ? Color.WHITE : Color.TRANSPARENT));
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Any other kind has no fill, and focus shows only as the white outline.
                view.setBackground(this.activity.createCardBackground(Color.TRANSPARENT, hasFocus ? Color.WHITE : Color.TRANSPARENT));
                break;
        }
    }
}
