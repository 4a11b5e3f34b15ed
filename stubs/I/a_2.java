// Stand-in for androidx.core.graphics.ColorUtils under a second shrunk name (not served as a jar here):
// b = blendARGB.
package I;

public final class a_2 {
    public static int b(float ratio, int color1, int color2) {
        return ColorUtils.b(ratio, color1, color2);
    }
}
