// Stand-in for androidx.recyclerview.widget.RecyclerView (not served as a jar here): a ViewGroup that keeps
// one bound ViewHolder per adapter item as a child, lets its LayoutManager place them in rows or columns,
// and scrolls along the layout manager's axis (drag and focus). It does not recycle.
package androidx.recyclerview.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;

    public static boolean sVerboseLoggingEnabled;
    public static boolean sDebugAssertionsEnabled;

    public RecyclerView.ItemAnimator mItemAnimator;
    /** Whether the item animator runner is posted. */
    public boolean mPostedAnimatorRunner;
    public final ArrayList<ViewHolder> mPendingAccessibilityImportanceChange = new ArrayList<>();

    private RecyclerView.Adapter adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private boolean computingLayout;
    private int contentWidth;
    private int contentHeight;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusableInTouchMode(true);
    }

    // ---- adapter and holders ----

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregister(this);
        }
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.register(this);
        }
        // Every adapter item gets its own created and bound holder here, with no recycling; the
        // real RecyclerView only creates holders for the items its layout manager places on
        // screen.
        dataSetChanged();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (this.layoutManager != null) {
            this.layoutManager.recyclerView = null;
        }
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            // The real RecyclerView throws IllegalArgumentException when the layout manager is
            // already attached to another RecyclerView; this stub just repoints it and leaves the
            // other view's field unchanged.
            layoutManager.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public boolean isComputingLayout() {
        return computingLayout;
    }

    /** Keeps one holder per item: missing holders are created, extra ones removed, all are bound. */
    public final void dataSetChanged() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            ViewHolder holder = holders.remove(holders.size() - 1);
            removeView(holder.itemView);
            holder.mPosition = NO_POSITION;
        }
        while (holders.size() < count) {
            ViewHolder holder = adapter.onCreateViewHolder(this);
            holders.add(holder);
            addView(holder.itemView);
            ((LayoutParams) holder.itemView.getLayoutParams()).viewHolder = holder;
        }
        itemsChanged(0, count);
    }

    /** Binds again the holders from start on (count items), as after notifyItemRangeChanged. */
    public final void itemsChanged(int start, int count) {
        int end = Math.min(holders.size(), start + count);
        for (int position = Math.max(0, start); position < end; position++) {
            ViewHolder holder = holders.get(position);
            holder.mPosition = position;
            // Binding happens at once, inside this call; the real RecyclerView rebinds changed
            // items later, in its next layout pass.
            adapter.onBindViewHolder(holder, position);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Even without a layout manager this returns wrap-content params; the real RecyclerView
        // asks its LayoutManager for them and throws IllegalStateException when it has none.
        return new LayoutParams(-2, -2);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) params) : new LayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    public static ViewHolder getChildViewHolderInt(View child) {
        if (child == null) {
            return null;
        }
        ViewGroup.LayoutParams params = child.getLayoutParams();
        return params instanceof LayoutParams ? ((LayoutParams) params).viewHolder : null;
    }

    /** The text RecyclerView appends to its exception messages. */
    public String exceptionLabel() {
        return " " + super.toString() + ", adapter:" + adapter + ", layout:" + layoutManager + ", context:" + getContext();
    }

    public static void attachViewToParent(RecyclerView recyclerView, View child, int index, ViewGroup.LayoutParams params) {
        recyclerView.attachViewToParent(child, index, params);
    }

    public static void detachViewFromParent(RecyclerView recyclerView, int index) {
        recyclerView.detachViewFromParent(index);
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layoutManager == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        layoutManager.measureChildren(this, widthSpec, heightSpec);
    }

    final void setMeasured(int width, int height, int contentWidth, int contentHeight) {
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (layoutManager == null) {
            return;
        }
        computingLayout = true;
        try {
            layoutManager.layoutChildren(this);
        } finally {
            computingLayout = false;
        }
        layoutManager.applyPendingState(this);
        scrollTo(getScrollX(), getScrollY());
    }

    // ---- scrolling ----

    private int maxScrollX() {
        return Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
    }

    private int maxScrollY() {
        return Math.max(0, contentHeight + getPaddingTop() + getPaddingBottom() - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        // The real RecyclerView ignores scrollTo and only logs that absolute scrolling is
        // unsupported; this stub scrolls the whole view, clamped from 0 to the max, e.g. content
        // 1000 tall in a 400-pixel view with no padding allows y from 0 to 600.
        super.scrollTo(Math.max(0, Math.min(x, maxScrollX())), Math.max(0, Math.min(y, maxScrollY())));
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return contentWidth + getPaddingLeft() + getPaddingRight();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    private boolean horizontal() {
        return layoutManager != null && !layoutManager.canScrollVertically();
    }

    private void bringIntoView(View child) {
        if (horizontal()) {
            int visibleLeft = getScrollX() + getPaddingLeft();
            int visibleRight = getScrollX() + getWidth() - getPaddingRight();
            if (child.getLeft() < visibleLeft) {
                scrollBy(child.getLeft() - visibleLeft, 0);
            } else if (child.getRight() > visibleRight) {
                scrollBy(Math.min(child.getRight() - visibleRight, child.getLeft() - visibleLeft), 0);
            }
        } else {
            int visibleTop = getScrollY() + getPaddingTop();
            int visibleBottom = getScrollY() + getHeight() - getPaddingBottom();
            if (child.getTop() < visibleTop) {
                scrollBy(0, child.getTop() - visibleTop);
            } else if (child.getBottom() > visibleBottom) {
                scrollBy(0, Math.min(child.getBottom() - visibleBottom, child.getTop() - visibleTop));
            }
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (layoutManager != null && child.getParent() == this) {
            bringIntoView(child);
        }
        super.requestChildFocus(child, focused);
    }

    private boolean canDrag(float dx, float dy) {
        if (horizontal()) {
            return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && maxScrollX() > 0;
        }
        return Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && maxScrollY() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canDrag(event.getX() - downX, event.getY() - downY)) {
                    dragging = true;
                    lastX = event.getX();
                    lastY = event.getY();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canDrag(event.getX() - downX, event.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    if (horizontal()) {
                        scrollBy((int) (lastX - event.getX()), 0);
                    } else {
                        scrollBy(0, (int) (lastY - event.getY()));
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            // Lifting the finger just ends the drag: this stub has no fling, unlike the real
            // RecyclerView, which keeps scrolling with the release velocity.
            default:
                dragging = false;
                return true;
        }
    }

    // ---- nested types ----

    /** Places the RecyclerView's children. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        private Bundle pendingState;

        public abstract boolean canScrollVertically();

        abstract void measureChildren(RecyclerView parent, int widthSpec, int heightSpec);

        abstract void layoutChildren(RecyclerView parent);

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }

        /** The scroll offsets, so a new list can be put back where the old one was. */
        public Parcelable onSaveInstanceState() {
            // The real base LayoutManager returns null here and its restore method is empty; this
            // stub always returns a Bundle, holding either a pending restored state or the current
            // scroll offsets in pixels.
            Bundle state = new Bundle();
            if (pendingState != null) {
                state.putAll(pendingState);
            } else if (recyclerView != null) {
                state.putInt("scrollX", recyclerView.getScrollX());
                state.putInt("scrollY", recyclerView.getScrollY());
            }
            return state;
        }

        public void onRestoreInstanceState(Parcelable state) {
            if (state instanceof Bundle) {
                pendingState = (Bundle) state;
                requestLayout();
            }
        }

        final void applyPendingState(RecyclerView parent) {
            if (pendingState != null) {
                Bundle state = pendingState;
                pendingState = null;
                parent.scrollTo(state.getInt("scrollX"), state.getInt("scrollY"));
            }
        }

        /** The measure spec for a child, as RecyclerView.LayoutManager.getChildMeasureSpec. */
        public static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension, boolean canScroll) {
            int size = Math.max(0, parentSize - padding);
            if (childDimension >= 0) {
                return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
            }
            if (canScroll) {
                if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT && parentMode != MeasureSpec.UNSPECIFIED) {
                    return MeasureSpec.makeMeasureSpec(size, parentMode);
                }
                return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                return MeasureSpec.makeMeasureSpec(size, parentMode);
            }
            return MeasureSpec.makeMeasureSpec(size, parentMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        }
    }

    /** Margin layout params that also carry the child's ViewHolder. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public ViewHolder viewHolder;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** An item's view and its position. */
    public abstract static class ViewHolder {
        static final int FLAG_IGNORE = 1 << 7;
        static final int FLAG_TMP_DETACHED = 1 << 8;

        public final View itemView;
        public int mFlags;
        public int mPendingAccessibilityState = -1;
        public int mWasImportantForAccessibilityBeforeHidden;
        int mPosition = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final void addFlags(int flags) {
            mFlags |= flags;
        }

        public final boolean isTmpDetached() {
            return (mFlags & FLAG_TMP_DETACHED) != 0;
        }

        public final boolean shouldIgnore() {
            return (mFlags & FLAG_IGNORE) != 0;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + mPosition + "}";
        }
    }

    /** Stand-in for RecyclerView.ItemAnimator: the add, remove, move and change durations (ms). */
    public static abstract class ItemAnimator {
        public long mAddDuration = 120L;
        public long mRemoveDuration = 120L;
        public long mMoveDuration = 250L;
        public long mChangeDuration = 250L;
    }

    /**
     * Stand-in for RecyclerView.Adapter (onCreateViewHolder without the unused view type).
     */
    public static abstract class Adapter {
        private final ArrayList<RecyclerView> attached = new ArrayList<>();

        public abstract int getItemCount();

        public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

        /**
         * Unlike the real Adapter, onCreateViewHolder here gets no view-type argument.
         */
        public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

        public final void register(RecyclerView recyclerView) {
            if (!attached.contains(recyclerView)) {
                attached.add(recyclerView);
            }
        }

        public final void unregister(RecyclerView recyclerView) {
            attached.remove(recyclerView);
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(attached)) {
                recyclerView.dataSetChanged();
            }
        }
    }
}
