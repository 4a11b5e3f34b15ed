/*
 * Keeps the player's views clear of the system bars on each insets pass. It pads the lock overlay
 * by the bar insets plus baseInset. It then positions the container by margins on a television, or
 * by padding elsewhere. Off television, it also pads the player's bottom control bar. The insets
 * are returned as they came in.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import se.sytania.dcostream.PlayerActivity;

public final class PlayerInsetsListener implements androidx.core.view.OnApplyWindowInsetsListener {
    public final PlayerActivity activity;
    /**
     * Extra spacing added as-is to each bar inset, which is in pixels, so this value is in pixels
     * too.
     */
    public final int baseInset;
    public final FrameLayout.LayoutParams layoutParams;
    public final LinearLayout container;

    public PlayerInsetsListener(PlayerActivity activity, int baseInset, FrameLayout.LayoutParams layoutParams, LinearLayout container) {
        this.activity = activity;
        this.baseInset = baseInset;
        this.layoutParams = layoutParams;
        this.container = container;
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        PlayerActivity playerActivity = this.activity;
        View containerView = this.container;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        // These values do not change while the bars are hidden, so the layout does not shift when
        // the bars show or hide.
        androidx.core.graphics.Insets bars = insets.mImpl.getInsetsIgnoringVisibility(135);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bars, "getInsetsIgnoringVisibility(...)");
        View lockOverlay = playerActivity.lockOverlay;
        if (lockOverlay == null) {
            // lockOverlay, and playerView below, must be set before insets arrive; otherwise this
            // throws.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("lockOverlay");
            throw null;
        }
        lockOverlay.setPadding(bars.left + this.baseInset, bars.top + this.baseInset, bars.right + this.baseInset, bars.bottom + this.baseInset);
        if (playerActivity.isTelevision()) {
            // On a television, the same layoutParams object is refilled and reapplied, so each
            // pass overwrites the margins rather than adding to them.
            layoutParams.topMargin = bars.top + this.baseInset;
            layoutParams.setMarginStart(bars.left + this.baseInset);
            layoutParams.setMarginEnd(bars.right + this.baseInset);
            containerView.setLayoutParams(layoutParams);
        } else {
            // Off television, the bottom padding is a flat 32 dp, and the bottom inset is given to
            // the control bar below instead.
            containerView.setPadding(bars.left + this.baseInset, bars.top + this.baseInset, bars.right + this.baseInset, PlayerActivity.dpToPx(32, playerActivity));
        }
        if (!playerActivity.isTelevision()) {
            View playerView = playerActivity.playerView;
            if (playerView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            // The side and bottom bar insets are added to 24 dp sides and a 16 dp bottom, while
            // the top gets a flat 12 dp.
            playerView.findViewById(se.sytania.dcostream.R.id.exo_bottom_bar).setPadding(PlayerActivity.dpToPx(24, playerActivity) + bars.left, PlayerActivity.dpToPx(12, playerActivity), PlayerActivity.dpToPx(24, playerActivity) + bars.right, PlayerActivity.dpToPx(16, playerActivity) + bars.bottom);
        }
        return insets;
    }
}
