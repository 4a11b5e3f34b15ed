// Stand-in for androidx.core.widget.ListViewAutoScrollHelper (not served as a jar here); only copied
// library code uses it. mTarget is the target view, B the list.
package androidx.core.widget;

import android.view.View;
import android.widget.ListView;

public final class ListViewAutoScrollHelper {
    public final AutoScrollHelper.ClampedScroller mScroller = new AutoScrollHelper.ClampedScroller();
    public View mTarget;
    public boolean mNeedsReset;
    public boolean mNeedsCancel;
    public boolean mAnimating;
    public ListView B;

    /** The list can still scroll in the direction of the target velocity. */
    public final boolean shouldAnimate() {
        int direction = (int) Math.signum(mScroller.mTargetVelocityY);
        return direction != 0 && B.canScrollList(direction);
    }
}
