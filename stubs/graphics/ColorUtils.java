// Stand-in for androidx.core.graphics.ColorUtils (not served as a jar here); only copied library code uses
// it.
package graphics;

public final class ColorUtils {
    public static int setAlphaComponent(int color, int alpha) {
        return I.ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int compositeColors(int foreground, int background) {
        return I.ColorUtils.d(foreground, background);
    }
}
