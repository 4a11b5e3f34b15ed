package app.anim;

import android.animation.ValueAnimator;

import app.ui.FeaturedHeroView;

/** Kind 1 moves the TV shelves while their scroll animation runs. */
public final class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final FeaturedHeroView owner;
    public final int kind;

    public ScrollAnimatorListener(FeaturedHeroView owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // MediaScrollView ignores plain scrollTo, so the shelves move through scrollVertical.
        owner.shelfScroll.scrollVertical((Integer) animation.getAnimatedValue());
    }
}
