// Stand-in for androidx.core.graphics.Insets (not served as a jar here).
package androidx.core.graphics;

public final class Insets {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Insets of(android.graphics.Insets insets) {
        // Always a new object; the library reuses NONE for zero insets.
        return new Insets(insets.left, insets.top, insets.right, insets.bottom);
    }
}
