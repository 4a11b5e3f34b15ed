// Stand-in for androidx.core.graphics.Insets (not served as a jar here): a left, b top, c right, d bottom.
package I;

public final class c_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public c_2(int left, int top, int right, int bottom) {
        this.a = left;
        this.b = top;
        this.c = right;
        this.d = bottom;
    }

    public static c_2 of(android.graphics.Insets insets) {
        return new c_2(insets.left, insets.top, insets.right, insets.bottom);
    }
}
