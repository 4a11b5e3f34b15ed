// Stand-in for androidx.media3.common.util.Util (media3 is not served as a jar here): the members
// that the copied WAV extractor pieces in audio/sink and other copied code use.
package androidx.media3.common.util;

import java.math.BigInteger;
import java.math.RoundingMode;

public final class Util {
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    public static float constrainValue(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * value * multiplier / divisor without overflow, rounded as asked.
     */
    public static long scaleLargeTimestamp(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        if (divisor >= multiplier && divisor % multiplier == 0) {
            long factor = divisor / multiplier;
            return divide(BigInteger.valueOf(value), BigInteger.valueOf(factor), roundingMode);
        }
        return divide(BigInteger.valueOf(value).multiply(BigInteger.valueOf(multiplier)), BigInteger.valueOf(divisor), roundingMode);
    }

    private static long divide(BigInteger dividend, BigInteger divisor, RoundingMode roundingMode) {
        return new java.math.BigDecimal(dividend).divide(new java.math.BigDecimal(divisor), 0, roundingMode).longValueExact();
    }
}
