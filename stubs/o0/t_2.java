// Stand-in for media3's Util (androidx.media3.common.util; media3 is not served as a jar here) under
// its shrunk name: h = constrainValue(float); the copies read a = SDK_INT and f = EMPTY_BYTE_ARRAY.
package o0;

public final class t_2 {
    public static final int a = android.os.Build.VERSION.SDK_INT;
    public static final byte[] f = new byte[0];

    public static float h(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
