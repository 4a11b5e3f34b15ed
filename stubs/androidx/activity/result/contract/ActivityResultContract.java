// Stand-in for androidx.activity.result.contract.ActivityResultContract (not served as a jar here), for its
// SynchronousResult, which only copied library code reads.
package androidx.activity.result.contract;

public final class ActivityResultContract {
    public static final class SynchronousResult {
        public Object value;
    }
}
