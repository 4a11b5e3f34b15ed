// Stand-in for androidx.recyclerview.widget.RecyclerView.ItemAnimator (not served as a jar here): the
// durations c add, d remove, e move, f change (ms).
package y1;

public abstract class A_2 {
    public long c = 120L;
    public long d = 120L;
    public long e = 250L;
    public long f = 250L;
}
