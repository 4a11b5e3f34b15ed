// Stand-in for androidx.fragment.app.FragmentManager (not served as a jar here); only copied library code
// uses it. The app has no fragments, so there is never a pending action.
package g0;

public final class E_2 {
    /** execPendingActions. */
    public final boolean x(boolean allowStateLoss) {
        return false;
    }
}
