// Stand-in for an R8 lambda of media3's DefaultAnalyticsCollector (media3 is not served as a jar
// here) under its shrunk name; kind 0 is the audio-disabled event. No analytics listener exists.
package t0;

public final class b_2 implements androidx.media3.common.util.ListenerSet.Event {
    public b_2(int kind) {
    }

    @Override
    public final void invoke(Object listener) {
    }
}
