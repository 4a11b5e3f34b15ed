/*
 * Keeps the hero card's available height in step with the height of the view it watches,
 * recomputed through MainActivity.heroHeight.
 */
package app.ui;

import android.view.View;

import se.sytania.dcostream.MainActivity;

public final class HeroLayoutListener implements View.OnLayoutChangeListener {

    public final ScaledCopyLayout hero;

    public final MainActivity activity;

    public HeroLayoutListener(ScaledCopyLayout heroCard, MainActivity mainActivity) {
        this.hero = heroCard;
        this.activity = mainActivity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ScaledCopyLayout heroCard = this.hero;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(heroCard, "$hero");
        MainActivity mainActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        int height = bottom - top;
        // Only height changes matter. A view moved from 0..500 to 100..600 keeps height 500 and is
        // skipped, as are width-only changes.
        if (height != oldBottom - oldTop) {
            heroCard.setAvailableHeight(MainActivity.heroHeight(mainActivity, height));
        }
    }
}
