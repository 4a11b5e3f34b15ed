// Stand-in for androidx.activity.result.contract.ActivityResultContract.SynchronousResult (not served as a
// jar here); only copied library code reads it.
package androidx.activity.result.contract;

public final class ActivityResultContract {
    public static final class SynchronousResult {
        public Object l;
    }
}
