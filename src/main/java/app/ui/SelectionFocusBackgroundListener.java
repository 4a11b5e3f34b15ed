/*
 * Focus listener that swaps a view's background according to mode, focus and whether the item is
 * selected. Modes 0 and 1 use MainActivity card and selector drawables. Any other mode uses
 * TitleActivity rounded drawables.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import se.sytania.dcostream.MainActivity;
import se.sytania.dcostream.TitleActivity;

public final class SelectionFocusBackgroundListener implements View.OnFocusChangeListener {
    /**
     * 0 and 1 require a MainActivity owner; any other value requires a TitleActivity.
     */
    public final int mode;
    public final androidx.appcompat.app.AppCompatActivity owner;
    public final boolean selected;

    public SelectionFocusBackgroundListener(androidx.appcompat.app.AppCompatActivity activity, boolean selected, int mode) {
        this.mode = mode;
        this.owner = activity;
        this.selected = selected;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MainActivity mainActivity;
        switch (this.mode) {
            case 0: {
                mainActivity = (MainActivity) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // When focused, a dark card with an accent border is shown; when unfocused, the
                // selector background for selected is shown.
                view.setBackground(hasFocus ? mainActivity.createCardBackground(Color.rgb(31, 44, 64), mainActivity.accentColor) : mainActivity.createSelectorBackground(selected));
                return;
            }
            case 1: {
                mainActivity = (MainActivity) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The accent border shows when the view is focused or selected. Elevation is 8 dp
                // while focused and 0 otherwise.
                view.setBackground(mainActivity.createCardBackground(hasFocus ? Color.rgb(38, 57, 84) : mainActivity.surfaceColor, (hasFocus || selected) ? mainActivity.accentColor : Color.TRANSPARENT));
                view.setElevation(hasFocus ? mainActivity.dp(8) : 0.0f);
                return;
            }
            default: {
                TitleActivity titleActivity = (TitleActivity) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(titleActivity, "this$0");
                // A selected item fills white and any other item fills dark. The 2 dp accent
                // stroke is added only when the item is both selected and focused.
                GradientDrawable background = titleActivity.createRoundedBackground(selected ? Color.WHITE : Color.rgb(27, 33, 43), hasFocus);
                if (selected && hasFocus) {
                    background.setStroke(titleActivity.dpToPx(2), titleActivity.accentColor);
                }
                view.setBackground(background);
                return;
            }
        }
    }
}
