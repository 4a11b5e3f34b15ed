// Stand-in for androidx.activity.result.contract.ActivityResultContract.SynchronousResult (not served as a
// jar here); only copied library code reads it.
package C2;

public final class c_2 {
    public Object l;
}
