// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (not served as a jar here): spanCount
// lanes, each item placed at the end of the shortest lane.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    private int spanCount;
    private int orientation;

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    /** Items are always placed lane by lane from the start, so no gap is left to fix. */
    public final boolean checkForGaps() {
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
