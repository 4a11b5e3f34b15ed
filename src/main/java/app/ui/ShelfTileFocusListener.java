/*
 * Focus listener bound to one shelf card. On every focus change it redraws the card container's
 * background, and when the card gains focus it writes the card's shelf into the FeaturedHeroView
 * state that DpadKeyListener also reads.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

public final class ShelfTileFocusListener implements View.OnFocusChangeListener {

    public final int shelfIndex;
    public final int itemIndex;

    public final FeaturedHeroView owner;

    public final FrameLayout container;

    public ShelfTileFocusListener(FrameLayout container, FeaturedHeroView owner, int shelfIndex, int itemIndex) {
        this.container = container;
        this.owner = owner;
        this.shelfIndex = shelfIndex;
        this.itemIndex = itemIndex;
    }

    // A focused card gets a white outline and updates the featured item; focus arriving from
    // another shelf also scrolls to this shelf.
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        View frame = this.container;

        // A new drawable without a stroke is set when focus leaves, which removes the outline
        // drawn while focused.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0x10, 0x16, 0x20));

        if (hasFocus) {
            background.setStroke(owner.dp(0x3), Color.WHITE);
        }

        frame.setBackground(background);
        if (hasFocus) {
            // Compared before focusedShelf is overwritten; after the assignment the two would
            // always match and no scroll would happen.
            boolean focusMoved = owner.focusedShelf != this.shelfIndex;
            owner.focusedShelf = this.shelfIndex;
            owner.updateFeatured(itemIndex);
            if (focusMoved) {
                owner.animateScrollToShelf();
            }
        }
    }
}
