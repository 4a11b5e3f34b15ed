// Stand-in for androidx.fragment.app.FragmentManager (not served as a jar here); only copied library code
// uses it. The app has no fragments, so there is never a pending action.
package androidx.fragment.app;

public final class FragmentManager {
    public final boolean execPendingActions(boolean allowStateLoss) {
        return false;
    }
}
