// Stand-in for androidx.recyclerview.widget.FastScroller (not served as a jar here); only copied library
// code uses it. A is the animation state, z the show/hide animator.
package androidx.recyclerview.widget;

import android.animation.ValueAnimator;

public final class FastScroller {
    public int A;
    public final ValueAnimator z = ValueAnimator.ofFloat(0.0f, 1.0f);
}
