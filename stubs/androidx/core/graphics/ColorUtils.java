// Stand-in for androidx.core.graphics.ColorUtils (not served as a jar here).
package androidx.core.graphics;

import android.graphics.Color;

public final class ColorUtils {
    /** blendARGB(color1, color2, ratio): ratio 0 gives color1, 1 gives color2. */
    public static int blendARGB(float ratio, int color1, int color2) {
        // Takes the ratio as the first argument, unlike androidx's blendARGB(color1, color2,
        // ratio), so calls written against the library order need their arguments reordered.
        float inverse = 1.0f - ratio;
        float alpha = Color.alpha(color1) * inverse + Color.alpha(color2) * ratio;
        float red = Color.red(color1) * inverse + Color.red(color2) * ratio;
        float green = Color.green(color1) * inverse + Color.green(color2) * ratio;
        float blue = Color.blue(color1) * inverse + Color.blue(color2) * ratio;
        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }

    /** calculateLuminance: the Y of the colour in CIE XYZ, from 0 to 1. */
    public static double calculateLuminance(int color) {
        double red = linear(Color.red(color) / 255.0);
        double green = linear(Color.green(color) / 255.0);
        double blue = linear(Color.blue(color) / 255.0);
        return red * 0.2126 + green * 0.7152 + blue * 0.0722;
    }

    private static double linear(double component) {
        return component < 0.04045 ? component / 12.92 : Math.pow((component + 0.055) / 1.055, 2.4);
    }

    /** compositeColors(foreground, background). */
    public static int compositeColors(int foreground, int background) {
        int backgroundAlpha = Color.alpha(background);
        int foregroundAlpha = Color.alpha(foreground);
        int alpha = 0xFF - (((0xFF - backgroundAlpha) * (0xFF - foregroundAlpha)) / 0xFF);
        int red = compositeComponent(Color.red(foreground), foregroundAlpha, Color.red(background), backgroundAlpha, alpha);
        int green = compositeComponent(Color.green(foreground), foregroundAlpha, Color.green(background), backgroundAlpha, alpha);
        int blue = compositeComponent(Color.blue(foreground), foregroundAlpha, Color.blue(background), backgroundAlpha, alpha);
        return Color.argb(alpha, red, green, blue);
    }

    private static int compositeComponent(int foreground, int foregroundAlpha, int background, int backgroundAlpha, int alpha) {
        if (alpha == 0) {
            return 0;
        }
        return ((0xFF * foreground * foregroundAlpha) + (background * backgroundAlpha * (0xFF - foregroundAlpha))) / (alpha * 0xFF);
    }

    /** setAlphaComponent. */
    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
