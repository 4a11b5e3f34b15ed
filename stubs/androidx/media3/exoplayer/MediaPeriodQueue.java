// Stand-in for media3's MediaPeriodQueue (androidx.media3.exoplayer; media3 is not served as a jar
// here). Only copied code (app/dispatch/DispatchTask kind 15) reads it.
package androidx.media3.exoplayer;

public final class MediaPeriodQueue {
    public androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector analyticsCollector;
}
