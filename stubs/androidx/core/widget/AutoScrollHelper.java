// Stand-in for androidx.core.widget.AutoScrollHelper (not served as a jar here), for its ClampedScroller,
// which only copied library code uses: d target velocity, e start time, f delta time, g stop time, h stop value,
// i effective ramp-down.
package androidx.core.widget;

public final class AutoScrollHelper {
    public static final class ClampedScroller {
        public int rampUpDuration = 500;
        public float d;
        public long e = Long.MIN_VALUE;
        public long f;
        public long g = -1L;
        public float h;
        public int i;

        /** getValueAt. */
        public final float a(long currentTime) {
            if (currentTime < e) {
                return 0.0f;
            }
            if (g < 0 || currentTime < g) {
                return 0.5f * constrain((currentTime - e) / (float) rampUpDuration);
            }
            return (1.0f - h) + h * constrain((currentTime - g) / (float) i);
        }

        private static float constrain(float value) {
            return value < 0.0f ? 0.0f : value > 1.0f ? 1.0f : value;
        }
    }
}
