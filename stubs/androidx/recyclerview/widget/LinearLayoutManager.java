// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (not served as a jar here): one item after
// another along mOrientation (0 horizontal, 1 vertical).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public int mOrientation;

    /**
     * reverseLayout is ignored here, while the real LinearLayoutManager lays items out from the
     * end when it is true.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.mOrientation = orientation;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    int spans() {
        return 1;
    }

    int spanSize(int position) {
        return 1;
    }

    @Override
    void measureChildren(RecyclerView parent, int widthSpec, int heightSpec) {
        LineLayout.measure(parent, mOrientation == VERTICAL, spans(), this::spanSize, false, widthSpec, heightSpec);
    }

    @Override
    void layoutChildren(RecyclerView parent) {
        LineLayout.layout(parent, mOrientation == VERTICAL, spans(), this::spanSize, false);
    }
}
