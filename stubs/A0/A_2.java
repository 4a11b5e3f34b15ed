// Stand-in for an R8 lambda of media3's DefaultAnalyticsCollector (media3 is not served as a jar
// here) under its shrunk name; kind 23 is the video-disabled event. Only copied code
// (app/dispatch/DispatchRunnable kind 5) builds it, and no analytics listener exists.
package A0;

public final class A_2 implements androidx.media3.common.util.ListenerSet.Event {
    public A_2(Object eventTime, Object value, int kind) {
    }

    @Override
    public final void invoke(Object listener) {
    }
}
