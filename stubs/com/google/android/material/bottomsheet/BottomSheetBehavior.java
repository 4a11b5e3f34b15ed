// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (not served as a jar here); only
// copied library code uses it.
package com.google.android.material.bottomsheet;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

public class BottomSheetBehavior {
    public int state = 4;
    public ViewDragHelper viewDragHelper;

    public final void setStateInternal(int state) {
        this.state = state;
    }

    /**
     * Stand-in for BottomSheetBehavior.StateSettlingTracker; only copied library code uses it. e is the
     * behaviour.
     */
    public static final class StateSettlingTracker {
        public boolean isContinueSettlingRunnablePosted;
        public int targetState;
        public BottomSheetBehavior e;
        public View view;
        public Runnable continueSettling;

        public final void continueSettlingToState(int targetState) {
            this.targetState = targetState;
            if (!isContinueSettlingRunnablePosted) {
                view.postOnAnimation(continueSettling);
                isContinueSettlingRunnablePosted = true;
            }
        }
    }
}
