/*
 * Derives colors from images: dominantColor samples a bitmap on a coarse grid, sorts usable pixels
 * into hue buckets and returns the weighted average color of the heaviest bucket, while
 * contrastColor mixes a color toward defaultColor until a fixed light gray reaches a 4.5:1
 * contrast ratio on it. Both methods are static and keep no state between calls, so
 * dominantColor's result can be passed straight into contrastColor.
 */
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

public abstract class BitmapPalette {

    /**
     * Opaque near-black fallback, used both as the blend target in contrastColor and as
     * dominantColor's result when no sampled pixel qualifies.
     */
    public static final int defaultColor = Color.rgb(9, 12, 18);

    public static final int contrastColor(int color) {
        // First mix of the input with defaultColor; each loop pass then mixes in more of
        // defaultColor with the smaller 0.12 factor.
        int background = ColorUtils.blendARGB(0.58f, color, defaultColor);
        // Reference text color; Color.rgb gives alpha 255, so the compositing branch below is not
        // taken for it.
        int textGray = Color.rgb(164, 173, 187);
        // Keep blending with the default color until the gray text color reaches a 4.5:1 contrast ratio.
        while (Color.alpha(background) == 255) {
            // Adding 0.05 to both luminances gives the WCAG contrast ratio below and keeps a pure
            // black background from dividing by zero.
            double textLuminance = ColorUtils.calculateLuminance(Color.alpha(textGray) < 255 ? ColorUtils.compositeColors(textGray, background) : textGray) + 0.05d;
            double backgroundLuminance = ColorUtils.calculateLuminance(background) + 0.05d;
            // The ratio is brighter over darker, so the test holds whichever side is lighter.
            if (Math.max(textLuminance, backgroundLuminance) / Math.min(textLuminance, backgroundLuminance) < 4.5d) {
                background = ColorUtils.blendARGB(0.12f, background, defaultColor);
            } else {
                return background;
            }
        }
        // Reached once background is not fully opaque, for example when the input color itself is
        // translucent.
        throw new IllegalArgumentException("background can not be translucent: #" + Integer.toHexString(background));
    }

    public static final int dominantColor(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // Parallel arrays indexed by hue bucket: total weight, plus weight-scaled red, green and
        // blue sums, so a bucket's average channel is its sum divided by its weight.
        double[] weights = new double[24];
        double[] redSums = new double[24];
        double[] greenSums = new double[24];
        double[] blueSums = new double[24];
        float[] hsv = new float[3];
        // Sample about 32 rows and columns and collect weighted colors into 24 hue buckets of 15 degrees.
        IntProgression rows = RangesKt.step(RangesKt.until(0, bitmap.getHeight()), Math.max(1, bitmap.getHeight() / 32));
        // Step is max(1, size / 32): 100 rows step by 3 and visit rows 0, 3, …, 99 (34 rows),
        // while fewer than 64 rows step by 1.
        int y = rows.getFirst();
        int lastY = rows.getLast();
        int stepY = rows.getStep();
        // An empty bitmap gives first 0 and last -1, so no row is visited, all weights stay 0 and
        // defaultColor is returned.
        if (stepY > 0 && y <= lastY || stepY < 0 && lastY <= y) {
            while (true) {
                IntProgression columns = RangesKt.step(RangesKt.until(0, bitmap.getWidth()), Math.max(1, bitmap.getWidth() / 32));
                int x = columns.getFirst();
                int lastX = columns.getLast();
                int stepX = columns.getStep();
                if (stepX > 0 && x <= lastX || stepX < 0 && lastX <= x) {
                    while (true) {
                        int pixel = bitmap.getPixel(x, y);
                        // Pixels under half opacity are ignored.
                        if (Color.alpha(pixel) >= 128) {
                            Color.colorToHSV(pixel, hsv);
                            float value = hsv[2];
                            // Skip very dark pixels and bright, nearly gray ones.
                            if (!(value < 0.12f) && (!(value > 0.94f) || !(hsv[1] < 0.12f))) {
                                // Each bucket spans 15 degrees of hue; coerceIn keeps a hue of
                                // exactly 360 in bucket 23 rather than an out-of-range 24.
                                int bucket = RangesKt.coerceIn((int) (hsv[0] / 15), 0, 23);
                                float saturation = hsv[1];
                                // Favors vivid, bright pixels while the 0.1 floor lets every kept
                                // pixel count. Example: s 0.5 and v 0.8 give 0.5·0.5·0.8 + 0.1 =
                                // 0.3.
                                double weight = (saturation * saturation * hsv[2]) + 0.1d;
                                weights[bucket] = weights[bucket] + weight;
                                redSums[bucket] = redSums[bucket] + (Color.red(pixel) * weight);
                                greenSums[bucket] = greenSums[bucket] + (Color.green(pixel) * weight);
                                blueSums[bucket] = blueSums[bucket] + (Color.blue(pixel) * weight);
                            }
                        }
                        if (x == lastX) {
                            break;
                        }
                        x += stepX;
                    }
                }
                if (y == lastY) {
                    break;
                }
                y += stepY;
            }
        }
        // The strict comparison keeps the earlier bucket on ties, so equal weights resolve to the
        // lowest hue.
        IntProgressionIterator it = (IntProgressionIterator) new IntRange(0, 23).iterator();
        Object best;
        if (!it.hasNext()) {
            best = null;
        } else {
            best = it.next();
            if (it.hasNext()) {
                double bestWeight = weights[((Number) best).intValue()];
                do {
                    Object candidate = it.next();
                    double candidateWeight = weights[((Number) candidate).intValue()];
                    if (Double.compare(bestWeight, candidateWeight) < 0) {
                        best = candidate;
                        bestWeight = candidateWeight;
                    }
                } while (it.hasNext());
            }
        }
        Integer bestBucket = (Integer) best;
        if (bestBucket != null) {
            int chosen = bestBucket;
            // Zero weight means no pixel passed the filters, since each kept pixel adds at least
            // 0.1; this check also prevents a division by zero.
            if (weights[chosen] != 0.0d) {
                return Color.rgb(MathKt.roundToInt(redSums[chosen] / weights[chosen]), MathKt.roundToInt(greenSums[chosen] / weights[chosen]), MathKt.roundToInt(blueSums[chosen] / weights[chosen]));
            }
        }
        return defaultColor;
    }
}
