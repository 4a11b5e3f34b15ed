// Stand-in for androidx.core.graphics.Insets (not served as a jar here): a left, b top, c right, d bottom.
package androidx.core.graphics;

public final class Insets {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public Insets(int left, int top, int right, int bottom) {
        this.a = left;
        this.b = top;
        this.c = right;
        this.d = bottom;
    }

    public static Insets of(android.graphics.Insets insets) {
        return new Insets(insets.left, insets.top, insets.right, insets.bottom);
    }
}
