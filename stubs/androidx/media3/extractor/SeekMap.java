// Stand-in for androidx.media3.extractor.SeekMap (media3 is not served as a jar here), for the copied
// WAV seek map in audio/sink. The copied ProgressiveMediaPeriod lambda in
// app/dispatch/DispatchRunnable (kind 0) reaches the same interface; it named it L0.A_2 and its
// Unseekable L0.r_2, and calls getDurationUs and isSeekable.
package androidx.media3.extractor;

public interface SeekMap {
    boolean isSeekable();

    long getDurationUs();

    SeekPoints getSeekPoints(long timeUs);

    final class Unseekable implements SeekMap {
        private final long durationUs;
        private final SeekPoints startSeekPoints;

        public Unseekable(long durationUs) {
            this.durationUs = durationUs;
            this.startSeekPoints = new SeekPoints(SeekPoint.START, SeekPoint.START);
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            return startSeekPoints;
        }
    }

    // Stand-in for SeekMap.SeekPoints (media3 is not served as a jar here), for the copied WAV seek
    // map in audio/sink.
    public static final class SeekPoints {
        public SeekPoints(SeekPoint first, SeekPoint second) {
        }
    }
}
