// Stand-in for androidx.core.widget.ListViewAutoScrollHelper (not served as a jar here); only copied
// library code uses it. l the scroller, n the target view, x needs reset, y needs cancel, z animating,
// B the list.
package androidx.core.widget;

import android.view.View;
import android.widget.ListView;

public final class ListViewAutoScrollHelper {
    public final AutoScrollHelper.ClampedScroller l = new AutoScrollHelper.ClampedScroller();
    public View n;
    public boolean x;
    public boolean y;
    public boolean z;
    public ListView B;

    /** shouldAnimate: the list can still scroll in the direction of the target velocity. */
    public final boolean e() {
        int direction = (int) Math.signum(l.d);
        return direction != 0 && B.canScrollList(direction);
    }
}
