/*
 * FrameLayout whose height, when the parent does not fix it, follows one chosen child,
 * sizingContent, instead of the tallest child. The child is set with setSizingContent and is
 * expected to carry margin layout params, as FrameLayout children do. Other children are then laid
 * out inside that height.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class SizingFrameLayout extends FrameLayout {
    public View sizingContent;

    public SizingFrameLayout(Context context) {
        super(context);
    }

    public final View getSizingContent() {
        return this.sizingContent;
    }

    /**
     * With no sizing content, or an exact height from the
     * parent, this measures normally.
     */
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = this.sizingContent;
        if (view == null || View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Measures the chosen child with unspecified height to get its natural height, using the
        // parent's width spec and its margins.
        measureChildWithMargins(view, widthMeasureSpec, 0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0);
        // Example: a 300 px child with 8 px top and bottom padding gives 316, and resolveSize caps
        // it at 250 under AT_MOST 250. The result is passed as EXACTLY so every child is measured
        // against it.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(resolveSize(getPaddingBottom() + (view.getMeasuredHeight() + getPaddingTop()), heightMeasureSpec), View.MeasureSpec.EXACTLY));
    }

    public final void setSizingContent(View view) {
        this.sizingContent = view;
    }
}
