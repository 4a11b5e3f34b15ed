// Stand-in for androidx.customview.widget.ViewDragHelper (not served as a jar here), under its real name
// because the shrunk package a0 cannot sit beside A0 on every file system. Only copied library code uses
// it.
package androidx.customview.widget;

import android.view.View;
import android.widget.OverScroller;

public final class ViewDragHelper {
    public static final int STATE_IDLE = 0;
    public static final int STATE_SETTLING = 2;

    public OverScroller scroller;
    public View capturedView;
    public int dragState;

    public final void setDragState(int state) {
        if (dragState != state) {
            dragState = state;
            if (state == STATE_IDLE) {
                capturedView = null;
            }
        }
    }

    /** Moves the captured view on; true while it is still settling. */
    public final boolean continueSettling() {
        if (dragState == STATE_SETTLING) {
            boolean keepGoing = scroller.computeScrollOffset();
            if (capturedView != null) {
                capturedView.offsetLeftAndRight(scroller.getCurrX() - capturedView.getLeft());
                capturedView.offsetTopAndBottom(scroller.getCurrY() - capturedView.getTop());
            }
            if (!keepGoing) {
                setDragState(STATE_IDLE);
            }
        }
        return dragState == STATE_SETTLING;
    }
}
