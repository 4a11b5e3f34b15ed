// Stand-in for androidx.recyclerview.widget.GridLayoutManager (not served as a jar here): lines of
// spanCount equal cells; a SpanSizeLookup lets an item take several cells.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private int spanCount;
    /**
     * Nothing here replaces this lookup, unlike the library's setSpanSizeLookup, so every item
     * takes one cell.
     */
    private SpanSizeLookup spanSizeLookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        if (spanCount != this.spanCount) {
            this.spanCount = spanCount;
            requestLayout();
        }
    }

    @Override
    int spans() {
        return spanCount;
    }

    @Override
    int spanSize(int position) {
        return spanSizeLookup.getSpanSize(position);
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }
}
