// Stand-in for media3's DefaultAnalyticsCollector (androidx.media3.exoplayer.analytics; media3 is not
// served as a jar here). The player stand-in has one (androidx.media3.exoplayer.ExoPlayerImpl.C) but
// reports nothing to it; only copied code calls it: J = generateEventTime, N = sendEvent, B =
// onLoadError, o = the media-period queue tracker, r = the player.
package androidx.media3.exoplayer.analytics;

import java.io.IOException;

public final class DefaultAnalyticsCollector implements androidx.media3.exoplayer.source.MediaSourceEventListener {
    public final MediaPeriodQueueTracker o = new MediaPeriodQueueTracker();
    public final androidx.media3.exoplayer.ExoPlayerImpl r;
    private final androidx.media3.common.util.ListenerSet listeners = new androidx.media3.common.util.ListenerSet();

    public DefaultAnalyticsCollector(androidx.media3.exoplayer.ExoPlayerImpl player) {
        this.r = player;
    }

    public final t0.a_2 J(D0.D_2 mediaPeriodId) {
        return new t0.a_2(android.os.SystemClock.elapsedRealtime(), mediaPeriodId);
    }

    public final void N(t0.a_2 eventTime, int eventFlag, androidx.media3.common.util.ListenerSet.Event event) {
        listeners.sendEvent(eventFlag, event);
    }

    @Override
    public final void B(int windowIndex, D0.D_2 mediaPeriodId, androidx.media3.exoplayer.source.LoadEventInfo loadEventInfo, androidx.media3.exoplayer.source.MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        N(J(mediaPeriodId), 1003, listener -> {
        });
    }

    // Stand-in for media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker (media3 is not served as
    // a jar here), with R8's member names: a = period, b = media-period queue, d = current player
    // media period, e = playing media period, f = reading media period; k = update timelines. Only
    // copied code
    // (app/dispatch/DispatchTask kind 15) uses it.
    public static final class MediaPeriodQueueTracker {
        public Object a = new androidx.media3.common.Timeline.Period();
        public Object b = java.util.Collections.emptyList();
        public Object d;
        public Object e;
        public Object f;

        public MediaPeriodQueueTracker() {
        }

        public static D0.D_2 findCurrentPlayerMediaPeriodInQueue(androidx.media3.exoplayer.ExoPlayerImpl player, Object queue, D0.D_2 playingPeriod, androidx.media3.common.Timeline.Period period) {
            return player.getCurrentTimeline().isEmpty() ? null : playingPeriod;
        }

        public final void k(androidx.media3.common.Timeline timeline) {
            if (timeline.isEmpty()) {
                d = null;
            }
        }
    }
}
