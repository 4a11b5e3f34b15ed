/*
 * A vertical ScrollView that ignores ordinary scroll requests: its scrollTo does nothing and child
 * rectangle requests are refused, so focus changes do not move it. Only scrollVertical, which
 * calls the parent scrollTo, changes the position.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;

public final class MediaScrollView extends ScrollView {
    public final void scrollVertical(int y) {
        super.scrollTo(0, y);
    }

    @Override
    public final boolean requestChildRectangleOnScreen(View view, Rect rect, boolean immediate) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "child");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rect, "rectangle");
        return false;
    }

    @Override
    public final void scrollTo(int x, int y) {
    }

    public MediaScrollView(Context context) {
        super(context);
    }
}
