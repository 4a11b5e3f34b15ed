/*
 * Highlights the view while it has focus: it scales to 103%, and a GradientDrawable background
 * gets a white outline; losing focus restores scale 1 and stroke width 0.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Focus highlight; kind 2 outlines the library ad banner while it has the D-pad focus. */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final View view;
    public final int kind;

    public FocusChangeHandler(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // 3 dp becomes pixels through the density, e.g. 6 px at density 2.
        if (view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) view.getBackground()).setStroke(hasFocus ? (int) (3 * view.getResources().getDisplayMetrics().density) : 0, Color.WHITE);
        }
        view.setScaleX(hasFocus ? 1.03f : 1f);
        view.setScaleY(hasFocus ? 1.03f : 1f);
    }
}
