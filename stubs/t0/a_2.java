// Stand-in for media3's AnalyticsListener.EventTime (androidx.media3.exoplayer.analytics; media3 is
// not served as a jar here) under its shrunk name. Only copied code passes it on.
package t0;

public final class a_2 {
    public a_2(long realtimeMs, D0.D_2 mediaPeriodId) {
    }
}
