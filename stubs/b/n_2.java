// Stand-in for a static of androidx.activity.ComponentActivity (not served as a jar here); read only by
// copied library code.
package b;

public final class n_2 {
    public static final int D = 0;
}
