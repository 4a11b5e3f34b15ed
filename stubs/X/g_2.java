// Stand-in for androidx.core.widget.ListViewAutoScrollHelper (not served as a jar here); only copied
// library code uses it. l the scroller, n the target view, x needs reset, y needs cancel, z animating,
// B the list.
package X;

import android.view.View;
import android.widget.ListView;

public final class g_2 {
    public final a_2 l = new a_2();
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
