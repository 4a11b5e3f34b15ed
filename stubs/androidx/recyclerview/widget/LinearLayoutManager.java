// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (not served as a jar here): one item after
// another along p (0 horizontal, 1 vertical).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** The orientation. */
    public int p;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.p = orientation;
    }

    @Override
    public boolean canScrollVertically() {
        return p == VERTICAL;
    }

    int spans() {
        return 1;
    }

    int spanSize(int position) {
        return 1;
    }

    @Override
    void measureChildren(RecyclerView parent, int widthSpec, int heightSpec) {
        LineLayout.measure(parent, p == VERTICAL, spans(), this::spanSize, false, widthSpec, heightSpec);
    }

    @Override
    void layoutChildren(RecyclerView parent) {
        LineLayout.layout(parent, p == VERTICAL, spans(), this::spanSize, false);
    }
}
