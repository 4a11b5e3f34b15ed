package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

// D-pad down moves focus to the card at the current index of the focused shelf; other keys pass through.
public final class DpadKeyListener implements View.OnKeyListener {

    public final FeaturedHeroView owner;

    public DpadKeyListener(FeaturedHeroView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only D-pad down is handled; other keys return false so default handling continues.
        if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
            return false;
        }
        // Both down and up are consumed, so default focus search never moves focus. Only the down
        // event changes it here.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // card is null when focusedIndex is past the shelf's last child, and focus then stays
            // where it is.
            View card = ((LinearLayout) owner.shelfRows.get(owner.focusedShelf)).getChildAt(owner.focusedIndex);
            if (card != null) {
                card.requestFocus();
            }
        }
        return true;
    }
}
