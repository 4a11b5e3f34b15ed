/*
 * Keeps a grid's column count in step with its RecyclerView's width by recomputing the span count
 * on each layout change that alters the width.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import se.sytania.dcostream.MainActivity;

public final class GridSpanUpdater implements View.OnLayoutChangeListener {
    public final MainActivity activity;
    public final GridLayoutManager gridManager;
    public final RecyclerView recyclerView;

    public GridSpanUpdater(GridLayoutManager gridLayoutManager, RecyclerView recyclerView, MainActivity mainActivity) {
        this.gridManager = gridLayoutManager;
        this.recyclerView = recyclerView;
        this.activity = mainActivity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        GridLayoutManager manager = this.gridManager;
        Intrinsics.checkNotNullParameter(manager, "$manager");
        Intrinsics.checkNotNullParameter(recyclerView, "$this_apply");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        int width = right - left;
        // Changes to height or position alone keep the current span count.
        if (width == oldRight - oldLeft) {
            return;
        }
        // Span count follows the width in dp: one column per 170 dp on TV, 160 dp otherwise.
        int widthDp = (int) (width / recyclerView.getResources().getDisplayMetrics().density);
        // Integer division truncates and the result is clamped to 2..6. Example: 1080 px at
        // density 2.625 gives 411 dp, and 411/160 = 2 columns; 1920 px at density 1.0 in TV mode
        // gives 1920/170 = 11, clamped to 6.
        manager.setSpanCount(RangesKt.coerceIn(activity.isTvMode() ? widthDp / 170 : widthDp / 160, 2, 6));
    }
}
