// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (not served as a jar here); only
// copied library code uses it. L = state, M = the drag helper, C = setStateInternal.
package com.google.android.material.bottomsheet;

import androidx.customview.widget.ViewDragHelper;

public class BottomSheetBehavior {
    public int L = 4;
    public ViewDragHelper M;

    public final void C(int state) {
        L = state;
    }
}
