// Stand-in for media3's DefaultAnalyticsCollector (androidx.media3.exoplayer.analytics; media3 is not
// served as a jar here). The player stand-in has one (androidx.media3.exoplayer.ExoPlayerImpl.analyticsCollector)
// but reports nothing to it; only copied code calls it.
package androidx.media3.exoplayer.analytics;

import java.io.IOException;

public final class DefaultAnalyticsCollector implements androidx.media3.exoplayer.source.MediaSourceEventListener {
    public final MediaPeriodQueueTracker mediaPeriodQueueTracker = new MediaPeriodQueueTracker();
    public final androidx.media3.exoplayer.ExoPlayerImpl player;
    private final androidx.media3.common.util.ListenerSet listeners = new androidx.media3.common.util.ListenerSet();

    public DefaultAnalyticsCollector(androidx.media3.exoplayer.ExoPlayerImpl player) {
        this.player = player;
    }

    public final t0.a_2 generateEventTime(D0.D_2 mediaPeriodId) {
        return new t0.a_2(android.os.SystemClock.elapsedRealtime(), mediaPeriodId);
    }

    public final void sendEvent(t0.a_2 eventTime, int eventFlag, androidx.media3.common.util.ListenerSet.Event event) {
        listeners.sendEvent(eventFlag, event);
    }

    @Override
    public final void onLoadError(int windowIndex, D0.D_2 mediaPeriodId, androidx.media3.exoplayer.source.LoadEventInfo loadEventInfo, androidx.media3.exoplayer.source.MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        sendEvent(generateEventTime(mediaPeriodId), 1003, listener -> {
        });
    }

    // Stand-in for media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker (media3 is not served as
    // a jar here). Only copied code
    // (app/dispatch/DispatchTask kind 15) uses it.
    public static final class MediaPeriodQueueTracker {
        public Object period = new androidx.media3.common.Timeline.Period();
        public Object mediaPeriodQueue = java.util.Collections.emptyList();
        public Object currentPlayerMediaPeriod;
        public Object playingMediaPeriod;
        public Object readingMediaPeriod;

        public MediaPeriodQueueTracker() {
        }

        public static D0.D_2 findCurrentPlayerMediaPeriodInQueue(androidx.media3.exoplayer.ExoPlayerImpl player, Object queue, D0.D_2 playingPeriod, androidx.media3.common.Timeline.Period period) {
            return player.getCurrentTimeline().isEmpty() ? null : playingPeriod;
        }

        public final void updateMediaPeriodTimelines(androidx.media3.common.Timeline timeline) {
            if (timeline.isEmpty()) {
                currentPlayerMediaPeriod = null;
            }
        }
    }
}
