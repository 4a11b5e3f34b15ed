/*
 * FrameLayout for a poster card. In TV mode on an adapter without fixedWidth, it forces its height
 * to 1.5 times the width it is given. In every other case it measures normally. It reads the
 * activity and adapter flags on each measure pass.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import se.sytania.dcostream.MainActivity;

public final class PosterCardView extends FrameLayout {
    public final MainActivity activity;
    public final PosterAdapter adapter;

    public PosterCardView(MainActivity mainActivity, PosterAdapter posterAdapter) {
        super(mainActivity);
        this.activity = mainActivity;
        this.adapter = posterAdapter;
    }

    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!this.activity.isTvMode() || this.adapter.fixedWidth) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Example: a width of 200 px gives an exact height of 300 px, ignoring the height the
            // parent asked for.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) (((float) View.MeasureSpec.getSize(widthMeasureSpec)) * 1.5f), View.MeasureSpec.EXACTLY));
        }
    }
}
