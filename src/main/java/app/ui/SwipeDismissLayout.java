/*
 * Frame layout that watches touches going to its children and turns a clear horizontal swipe into
 * a listener call. onInterceptTouchEvent records the down point and asks canScrollAtPoint whether
 * a horizontal scroller lies under it. detectDrag then classifies each move as a vertical scroll
 * or a horizontal swipe. Once a swipe wins, the layout intercepts, and onTouchEvent checks the
 * distance on ACTION_UP before invoking the listener with 1 for a leftward swipe or -1 for a
 * rightward one. downX, downY, swiping and scrolling are shared by both touch methods and are
 * reset on ACTION_DOWN in onInterceptTouchEvent.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import se.sytania.dcostream.MainActivity;

// Detects horizontal swipes that are not taken by a horizontally scrolling child and reports their direction.
public final class SwipeDismissLayout extends FrameLayout {
    public float downX;
    public float downY;
    public final MainActivityCategoryLambda listener;
    public boolean scrolling;
    public boolean swiping;
    public final int touchSlop;

    public SwipeDismissLayout(MainActivity mainActivity, MainActivityCategoryLambda listener) {
        super(mainActivity);
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(mainActivity).getScaledTouchSlop();
    }

    /**
     * x and y are in the view's own coordinates. Hidden views and points outside its bounds return
     * false. A HorizontalScrollView, or a RecyclerView with a horizontal LinearLayoutManager
     * (GridLayoutManager included, as a subclass), returns true without checking whether it can
     * scroll any further.
     */
    public static boolean canScrollAtPoint(View view, float x, float y) {
        RecyclerView.LayoutManager layoutManager;
        if (view.getVisibility() != View.VISIBLE || x < 0.0f || y < 0.0f || x >= view.getWidth() || y >= view.getHeight()) {
            return false;
        }
        if (view instanceof HorizontalScrollView) {
            return true;
        }
        if ((view instanceof RecyclerView) && (layoutManager = ((RecyclerView) view).getLayoutManager()) != null && (layoutManager instanceof LinearLayoutManager) && ((LinearLayoutManager) layoutManager).mOrientation == 0) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        IntProgression indices = RangesKt.until(0, viewGroup.getChildCount());
        if ((indices instanceof Collection) && ((Collection) indices).isEmpty()) {
            return false;
        }
        Iterator it = indices.iterator();
        while (it.hasNext()) {
            View child = viewGroup.getChildAt(((IntIterator) it).nextInt());
            Intrinsics.checkNotNull(child);
            // The point is shifted into child coordinates by adding the parent's scroll and
            // subtracting the child's offset; with no scroll, x = 150 and a child at left 100
            // gives 50.
            if (canScrollAtPoint(child, (viewGroup.getScrollX() + x) - child.getLeft(), (viewGroup.getScrollY() + y) - child.getTop())) {
                return true;
            }
        }
        return false;
    }

    public final void detectDrag(MotionEvent motionEvent) {
        // Once vertical scrolling is detected, it holds for the rest of the gesture.
        if (this.scrolling) {
            return;
        }
        float dx = Math.abs(motionEvent.getX() - this.downX);
        float dy = Math.abs(motionEvent.getY() - this.downY);
        float slop = this.touchSlop;
        // Ties go to vertical scrolling. Example with slop 16: dx 30 and dy 10 set swiping, since
        // 30 > 15. dx 30 and dy 25 set neither, since 30 is not above 37.5, so the next move is
        // judged again.
        if (dy > slop && dy >= dx) {
            this.scrolling = true;
        } else if (dx > slop && dx > dy * 1.5f) {
            this.swiping = true;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        int actionMasked = motionEvent.getActionMasked();
        // A second finger marks the gesture as scrolling, so multi-touch never swipes.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_MOVE) {
                detectDrag(motionEvent);
            } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                this.scrolling = true;
            }
        } else {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            this.swiping = false;
            // A down over a horizontal scroller marks the gesture as scrolling, which leaves it to
            // that child.
            this.scrolling = canScrollAtPoint(this, motionEvent.getX(), motionEvent.getY());
        }
        // Interception starts only when a swipe was seen and no scroll was; from then on the
        // children get a cancel and later events go to onTouchEvent.
        return this.swiping && !this.scrolling;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_UP) {
            if (actionMasked == MotionEvent.ACTION_MOVE) {
                detectDrag(motionEvent);
            } else if (actionMasked != MotionEvent.ACTION_CANCEL) {
                if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                    this.scrolling = true;
                }
            } else {
                // A cancel ends the gesture without reporting a swipe.
                this.swiping = false;
            }
            // Consuming every event keeps later moves and the final up coming here.
            return true;
        }
        float deltaX = motionEvent.getX() - this.downX;
        // The swipe must cover at least 64 dp or 18% of the width, whichever is larger.
        float minDistance = Math.max(64 * getResources().getDisplayMetrics().density, getWidth() * 0.18f);
        // Example at density 2.625 and width 1080: minDistance is max(168, 194.4) = 194.4, so
        // deltaX -250 with a vertical change of 50 passes (250 > 75) and reports 1.
        if (this.swiping && !this.scrolling && Math.abs(deltaX) >= minDistance && Math.abs(deltaX) > Math.abs(motionEvent.getY() - this.downY) * 1.5f) {
            this.listener.invoke(Integer.valueOf(deltaX < 0.0f ? 1 : -1));
        }
        // swiping is cleared after every up, while scrolling is reset only by the next down.
        this.swiping = false;
        return true;
    }
}
