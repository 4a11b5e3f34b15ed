// Part of the stand-in for androidx.recyclerview (not served as a jar here): measures and places the
// RecyclerView's children in lines along the layout manager's axis, spanCount cells across (one cell for a
// linear list); a staggered layout puts each child at the end of the shortest lane.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

final class LineLayout {
    interface SpanSizes {
        int spanSize(int position);
    }

    private static int cellStart(int crossSize, int spans, int cell) {
        return (int) ((long) crossSize * cell / spans);
    }

    static void measure(RecyclerView parent, boolean vertical, int spans, SpanSizes spanSizes, boolean staggered, int widthSpec, int heightSpec) {
        int padCross = vertical ? parent.getPaddingLeft() + parent.getPaddingRight() : parent.getPaddingTop() + parent.getPaddingBottom();
        int padMain = vertical ? parent.getPaddingTop() + parent.getPaddingBottom() : parent.getPaddingLeft() + parent.getPaddingRight();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossMode = View.MeasureSpec.getMode(crossSpec);
        int crossSize = Math.max(0, View.MeasureSpec.getSize(crossSpec) - padCross);
        int mainMode = View.MeasureSpec.getMode(mainSpec);
        int mainSize = Math.max(0, View.MeasureSpec.getSize(mainSpec) - padMain);
        int[] laneEnds = new int[spans];
        int used = 0;
        int lineMain = 0;
        int lineCross = 0;
        int mainTotal = 0;
        int maxCross = 0;
        for (int index = 0; index < parent.getChildCount(); index++) {
            View child = parent.getChildAt(index);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // Only margins count toward a child's size; the library's layout managers also add
            // ItemDecoration insets, which are never read here.
            int crossMargins = vertical ? params.leftMargin + params.rightMargin : params.topMargin + params.bottomMargin;
            int mainMargins = vertical ? params.topMargin + params.bottomMargin : params.leftMargin + params.rightMargin;
            // spanSize gets the child's index in the parent, counting GONE children, where the
            // library's SpanSizeLookup gets an adapter position; a staggered child always takes
            // one lane, with no full-span items as StaggeredGridLayoutManager allows.
            int span = staggered || spans == 1 ? 1 : Math.max(1, Math.min(spans, spanSizes.spanSize(index)));
            if (!staggered && used + span > spans) {
                mainTotal += lineMain;
                lineMain = 0;
                lineCross = 0;
                used = 0;
            }
            int lane = 0;
            if (staggered) {
                for (int candidate = 1; candidate < spans; candidate++) {
                    if (laneEnds[candidate] < laneEnds[lane]) {
                        lane = candidate;
                    }
                }
            }
            int startCell = staggered ? lane : used;
            int childCrossSpec;
            if (spans == 1) {
                childCrossSpec = RecyclerView.LayoutManager.getChildMeasureSpec(crossSize, crossMode, crossMargins, vertical ? params.width : params.height, false);
            } else {
                int cell = cellStart(crossSize, spans, startCell + span) - cellStart(crossSize, spans, startCell);
                childCrossSpec = RecyclerView.LayoutManager.getChildMeasureSpec(cell, crossMode == View.MeasureSpec.UNSPECIFIED ? crossMode : View.MeasureSpec.EXACTLY, crossMargins, vertical ? params.width : params.height, false);
            }
            int childMainSpec = RecyclerView.LayoutManager.getChildMeasureSpec(mainSize, mainMode, mainMargins, vertical ? params.height : params.width, true);
            if (vertical) {
                child.measure(childCrossSpec, childMainSpec);
            } else {
                child.measure(childMainSpec, childCrossSpec);
            }
            int childMain = (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins;
            int childCross = (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins;
            if (staggered) {
                laneEnds[lane] += childMain;
                maxCross = Math.max(maxCross, childCross * spans);
            } else {
                lineMain = Math.max(lineMain, childMain);
                lineCross += childCross;
                maxCross = Math.max(maxCross, lineCross);
                used += span;
            }
        }
        if (staggered) {
            for (int end : laneEnds) {
                mainTotal = Math.max(mainTotal, end);
            }
        } else {
            mainTotal += lineMain;
        }
        int contentCross = spans == 1 || crossMode == View.MeasureSpec.UNSPECIFIED ? maxCross : crossSize;
        int measuredCross;
        if (crossMode == View.MeasureSpec.EXACTLY) {
            measuredCross = View.MeasureSpec.getSize(crossSpec);
        } else if (crossMode == View.MeasureSpec.AT_MOST) {
            measuredCross = Math.min(contentCross + padCross, View.MeasureSpec.getSize(crossSpec));
        } else {
            measuredCross = contentCross + padCross;
        }
        int measuredMain = View.resolveSize(mainTotal + padMain, mainSpec);
        int contentAcross = Math.max(0, measuredCross - padCross);
        parent.setMeasured(vertical ? measuredCross : measuredMain, vertical ? measuredMain : measuredCross, vertical ? contentAcross : mainTotal, vertical ? mainTotal : contentAcross);
    }

    static void layout(RecyclerView parent, boolean vertical, int spans, SpanSizes spanSizes, boolean staggered) {
        int crossStart = vertical ? parent.getPaddingLeft() : parent.getPaddingTop();
        int mainStart = vertical ? parent.getPaddingTop() : parent.getPaddingLeft();
        int crossSize = vertical ? parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() : parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        crossSize = Math.max(0, crossSize);
        int[] laneEnds = new int[spans];
        int used = 0;
        int lineStart = 0;
        int lineMain = 0;
        for (int index = 0; index < parent.getChildCount(); index++) {
            View child = parent.getChildAt(index);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int childMain = (vertical ? height + params.topMargin + params.bottomMargin : width + params.leftMargin + params.rightMargin);
            int span = staggered || spans == 1 ? 1 : Math.max(1, Math.min(spans, spanSizes.spanSize(index)));
            int mainOffset;
            int cell;
            if (staggered) {
                int lane = 0;
                for (int candidate = 1; candidate < spans; candidate++) {
                    if (laneEnds[candidate] < laneEnds[lane]) {
                        lane = candidate;
                    }
                }
                mainOffset = laneEnds[lane];
                laneEnds[lane] += childMain;
                cell = lane;
            } else {
                if (used + span > spans) {
                    lineStart += lineMain;
                    lineMain = 0;
                    used = 0;
                }
                mainOffset = lineStart;
                cell = used;
                lineMain = Math.max(lineMain, childMain);
                used += span;
            }
            int crossOffset = spans == 1 ? 0 : cellStart(crossSize, spans, cell);
            int left;
            int top;
            if (vertical) {
                left = crossStart + crossOffset + params.leftMargin;
                top = mainStart + mainOffset + params.topMargin;
            } else {
                left = mainStart + mainOffset + params.leftMargin;
                top = crossStart + crossOffset + params.topMargin;
            }
            child.layout(left, top, left + width, top + height);
        }
    }
}
