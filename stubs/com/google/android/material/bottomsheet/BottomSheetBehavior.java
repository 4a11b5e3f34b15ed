// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (not served as a jar here); only
// copied library code uses it. L = state, M = the drag helper, C = setStateInternal.
package com.google.android.material.bottomsheet;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

public class BottomSheetBehavior {
    public int L = 4;
    public ViewDragHelper M;

    public final void C(int state) {
        L = state;
    }

    /**
     * Stand-in for BottomSheetBehavior.StateSettlingTracker; only copied library code uses it. b = a
     * continue-settling check is posted, c = the target state, e = the behaviour, b(int) =
     * continueSettlingToState.
     */
    public static final class StateSettlingTracker {
        public boolean b;
        public int c;
        public BottomSheetBehavior e;
        public View view;
        public Runnable continueSettling;

        public final void b(int targetState) {
            c = targetState;
            if (!b) {
                view.postOnAnimation(continueSettling);
                b = true;
            }
        }
    }
}
