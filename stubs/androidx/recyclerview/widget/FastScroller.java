// Stand-in for androidx.recyclerview.widget.FastScroller (not served as a jar here); only copied library
// code uses it.
package androidx.recyclerview.widget;

import android.animation.ValueAnimator;

public final class FastScroller {
    public int mAnimationState;
    public final ValueAnimator mShowHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
}
