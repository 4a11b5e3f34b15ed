// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior.StateSettlingTracker (not served
// as a jar here); only copied library code uses it. b = a continue-settling check is posted, c = the target
// state, e = the behaviour, b(int) = continueSettlingToState.
package C3;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class f_2 {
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
