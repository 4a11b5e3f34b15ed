package app.ui;

import android.graphics.Color;
import android.view.View;

import se.sytania.dcostream.MainActivity;

/**
 * Repaints a view's card background when its focus changes. The kind picks the fill colour, and
 * the second argument is -1 when focused and 0 otherwise.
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
                MainActivity mainActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Kind 0 uses the accent colour when focused and light grey (244, 246, 250) when
                // not.
                view.setBackground(mainActivity.createCardBackground(hasFocus ? mainActivity.accentColor : Color.rgb(244, 246, 250), hasFocus ? -1 : 0));
                break;
            case 1:
                MainActivity mainActivity2 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                // White at alpha 65 (about 25% opaque) whatever the focus state; only the second
                // argument changes.
                view.setBackground(mainActivity2.createCardBackground(Color.argb(65, 255, 255, 255), hasFocus ? -1 : 0));
                break;
            default:
                MainActivity mainActivity3 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
                // A fill of 0 is fully transparent.
                view.setBackground(mainActivity3.createCardBackground(0, hasFocus ? -1 : 0));
                break;
        }
    }
}
