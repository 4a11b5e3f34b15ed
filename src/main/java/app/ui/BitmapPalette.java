package app.ui;

import android.graphics.Bitmap;
import android.graphics.Color;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.graphics.ColorUtils;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * Color helpers built around the dark default rgb(9, 12, 18).
 */
public abstract class BitmapPalette {

    public static final int defaultColor = Color.rgb(9, 12, 18);

    public static final int contrastColor(int i) {
        int iB = ColorUtils.blendARGB(0.58f, i, defaultColor);
        int iRgb = Color.rgb(164, 173, 187);
        // Keep blending with the default color until the gray text color reaches a 4.5:1 contrast ratio.
        while (Color.alpha(iB) == 255) {
            // The ratio is (brighter luminance + 0.05) / (darker + 0.05). Luminances 0.30 and 0.02
            // give 0.35 / 0.07 = 5.0, which passes.
            double d = ColorUtils.calculateLuminance(Color.alpha(iRgb) < 255 ? ColorUtils.compositeColors(iRgb, iB) : iRgb) + 0.05d;
            double d1 = ColorUtils.calculateLuminance(iB) + 0.05d;
            if (Math.max(d, d1) / Math.min(d, d1) < 4.5d) {
                iB = ColorUtils.blendARGB(0.12f, iB, defaultColor);
            } else {
                return iB;
            }
        }
        throw new IllegalArgumentException("background can not be translucent: #" + Integer.toHexString(iB));
    }

    /**
     * Returns the weighted average color of the heaviest hue bucket, or the default color when no
     * pixel qualifies.
     */
    public static final int dominantColor(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        double[] dArr = new double[24];
        double[] dArr2 = new double[24];
        double[] dArr3 = new double[24];
        double[] dArr4 = new double[24];
        float[] fArr = new float[3];
        // Sample about 32 rows and columns and collect weighted colors into 24 hue buckets of 15 degrees.
        IntProgression intProgressionU = RangesKt.step(RangesKt.until(0, bitmap.getHeight()), Math.max(1, bitmap.getHeight() / 32));
        int i = intProgressionU.getFirst();
        int i2 = intProgressionU.getLast();
        int i3 = intProgressionU.getStep();
        if (i3 > 0 && i <= i2 || i3 < 0 && i2 <= i) {
            while (true) {
                IntProgression intProgressionU2 = RangesKt.step(RangesKt.until(0, bitmap.getWidth()), Math.max(1, bitmap.getWidth() / 32));
                int i4 = intProgressionU2.getFirst();
                int i5 = intProgressionU2.getLast();
                int i6 = intProgressionU2.getStep();
                if (i6 > 0 && i4 <= i5 || i6 < 0 && i5 <= i4) {
                    while (true) {
                        int pixel = bitmap.getPixel(i4, i);
                        // Pixels under half opacity are ignored.
                        if (Color.alpha(pixel) >= 128) {
                            Color.colorToHSV(pixel, fArr);
                            float f = fArr[2];
                            // Skip very dark pixels and bright, nearly gray ones.
                            if (!(f < 0.12f) && (!(f > 0.94f) || !(fArr[1] < 0.12f))) {
                                // Hue 0–360 maps to bucket hue / 15, clamped to 0..23 so that hue
                                // 360 lands in 23.
                                int iF = RangesKt.coerceIn((int) (fArr[0] / 15), 0, 23);
                                float f2 = fArr[1];
                                // Weight is saturation² × value + 0.1. With s 0.5 and v 0.8 the
                                // weight is 0.3, and the 0.1 floor lets faint colors still count.
                                double d = (f2 * f2 * fArr[2]) + 0.1d;
                                dArr[iF] = dArr[iF] + d;
                                dArr2[iF] = dArr2[iF] + (Color.red(pixel) * d);
                                dArr3[iF] = dArr3[iF] + (Color.green(pixel) * d);
                                dArr4[iF] = dArr4[iF] + (Color.blue(pixel) * d);
                            }
                        }
                        if (i4 == i5) {
                            break;
                        }
                        i4 += i6;
                    }
                }
                if (i == i2) {
                    break;
                }
                i += i3;
            }
        }
        IntProgressionIterator it = (IntProgressionIterator) new IntRange(0, 23).iterator();
        Object objNext;
        if (!it.hasNext()) {
            objNext = null;
        } else {
            objNext = it.next();
            if (it.hasNext()) {
                double d2 = dArr[((Number) objNext).intValue()];
                do {
                    Object objNext2 = it.next();
                    double d3 = dArr[((Number) objNext2).intValue()];
                    // The strict comparison keeps the lowest bucket index on ties.
                    if (Double.compare(d2, d3) < 0) {
                        objNext = objNext2;
                        d2 = d3;
                    }
                } while (it.hasNext());
            }
        }
        Integer num = (Integer) objNext;
        if (num != null) {
            int iIntValue = num;
            // A zero total means no sampled pixel passed the filters, and averaging would divide
            // by zero.
            if (dArr[iIntValue] != 0.0d) {
                return Color.rgb(MathKt.roundToInt(dArr2[iIntValue] / dArr[iIntValue]), MathKt.roundToInt(dArr3[iIntValue] / dArr[iIntValue]), MathKt.roundToInt(dArr4[iIntValue] / dArr[iIntValue]));
            }
        }
        return defaultColor;
    }
}
