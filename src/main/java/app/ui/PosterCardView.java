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

    /**
     * In TV mode without fixed width, the card is exactly 1.5 times its given width tall. For
     * example, 200 px wide gives 300 px. Otherwise the parent's specs apply unchanged.
     */
    public final void onMeasure(int i, int i2) {
        if (!this.activity.isTvMode() || this.adapter.fixedWidth) {
            super.onMeasure(i, i2);
        } else {
            super.onMeasure(i, View.MeasureSpec.makeMeasureSpec((int) (((float) View.MeasureSpec.getSize(i)) * 1.5f), 1073741824));
        }
    }
}
