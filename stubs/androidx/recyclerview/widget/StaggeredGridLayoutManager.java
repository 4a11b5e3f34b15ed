// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (not served as a jar here): spanCount
// lanes, each item placed at the end of the shortest lane.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int spanCount;
    private int orientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.orientation = orientation;
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
        requestLayout();
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    /** checkForGaps: items are always placed lane by lane from the start, so no gap is left to fix. */
    public final boolean C0() {
        return false;
    }

    @Override
    void measureChildren(RecyclerView parent, int widthSpec, int heightSpec) {
        LineLayout.measure(parent, orientation == VERTICAL, spanCount, position -> 1, true, widthSpec, heightSpec);
    }

    @Override
    void layoutChildren(RecyclerView parent) {
        LineLayout.layout(parent, orientation == VERTICAL, spanCount, position -> 1, true);
    }
}
