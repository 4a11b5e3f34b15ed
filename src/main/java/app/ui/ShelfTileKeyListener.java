package app.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * D-pad handling on a shelf tile for up, down and left. The listener acts only on ACTION_DOWN but
 * consumes the release as well, so it is not passed on.
 */
public final class ShelfTileKeyListener implements View.OnKeyListener {
    public final FeaturedHeroView owner;
    public final int tileIndex;

    public ShelfTileKeyListener(FeaturedHeroView featuredHeroView, int tileIndex) {
        this.owner = featuredHeroView;
        this.tileIndex = tileIndex;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        FeaturedHeroView featuredHeroView = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(featuredHeroView, "this$0");
        if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
            if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                // Left is handled only on the first tile of a shelf. Other keys and tiles are not
                // consumed.
                if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT || this.tileIndex != 0) {
                    return false;
                }
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    featuredHeroView.focusHomeTab.invoke();
                }
                return true;
            }
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            featuredHeroView.focusShelf(featuredHeroView.focusedShelf + 1);
            return true;
        }
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        int focusedShelf = featuredHeroView.focusedShelf;
        // Moving up from the first shelf, or with no shelf focused, returns focus to the play
        // button.
        if (focusedShelf <= 0) {
            featuredHeroView.playButton.requestFocus();
            return true;
        }
        featuredHeroView.focusShelf(focusedShelf - 1);
        return true;
    }
}
