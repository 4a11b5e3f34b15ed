// Stand-in for androidx.core.widget.AutoScrollHelper (not served as a jar here), for its ClampedScroller,
// which only copied library code uses.
package androidx.core.widget;

public final class AutoScrollHelper {
    public static final class ClampedScroller {
        /**
         * Starts at 500 here; in the library, AutoScrollHelper sets it, by default to 500 ms.
         */
        public int rampUpDuration = 500;
        public float mTargetVelocityY;
        public long mStartTime = Long.MIN_VALUE;
        public long mDeltaTime;
        public long mStopTime = -1L;
        public float mStopValue;
        public int mEffectiveRampDown;

        public final float getValueAt(long currentTime) {
            if (currentTime < mStartTime) {
                return 0.0f;
            }
            if (mStopTime < 0 || currentTime < mStopTime) {
                return 0.5f * constrain((currentTime - mStartTime) / (float) rampUpDuration);
            }
            return (1.0f - mStopValue) + mStopValue * constrain((currentTime - mStopTime) / (float) mEffectiveRampDown);
        }

        private static float constrain(float value) {
            return value < 0.0f ? 0.0f : value > 1.0f ? 1.0f : value;
        }
    }
}
