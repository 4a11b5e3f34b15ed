/*
 * Restyles views on focus change for three cases picked by mode. Each case casts host and payload
 * to the types that mode expects, so a mismatched pair throws ClassCastException. Modes 0 and 1
 * set a background built from MainActivity's color fields on the view whose focus changed. Any
 * other mode restyles the host Button with a FeaturedHeroView background instead.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import kotlin.jvm.internal.Intrinsics;

import se.sytania.dcostream.MainActivity;

// Shared focus listener; the mode selects which view gets restyled when its focus changes.
public final class FocusStyleListener2 implements View.OnFocusChangeListener {
    public final int mode;
    public final KeyEvent.Callback host;
    public final Object payload;

    public FocusStyleListener2(KeyEvent.Callback host, Object payload, int mode) {
        this.mode = mode;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        switch (this.mode) {
            case 0: {
                MainActivity activity = (MainActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String category = (String) payload;
                Intrinsics.checkNotNullParameter(category, "$category");
                // Focused, the category view gets the surface/accent card background; unfocused,
                // it gets the selector background, marked selected when the activity's current
                // filter equals this category.
                view.setBackground(focused
                        ? activity.createCardBackground(activity.surfaceColor, activity.accentColor)
                        : activity.createSelectorBackground(Intrinsics.areEqual(activity.filter, category)));
                return;
            }
            case 1: {
                MainActivity activity = (MainActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ImageButton imageButton = (ImageButton) payload;
                Intrinsics.checkNotNullParameter(imageButton, "$this_apply");
                // The first color stays surfaceColor while the button is focused or selected, and
                // the second is accentColor only while focused; 0 is passed otherwise.
                view.setBackground(activity.createCardBackground(
                        focused || imageButton.isSelected() ? activity.surfaceColor : 0,
                        focused ? activity.accentColor : 0));
                return;
            }
            default: {
                // Here the view argument is ignored and the Button held in host is restyled, with
                // the first flag true only when it is the hero's playButton.
                Button button = (Button) host;
                Intrinsics.checkNotNullParameter(button, "$button");
                FeaturedHeroView heroView = (FeaturedHeroView) payload;
                Intrinsics.checkNotNullParameter(heroView, "this$0");
                button.setBackground(heroView.createCardBackground(button == heroView.playButton, focused));
                return;
            }
        }
    }
}
