// Stand-in for media3's PlayerMessage (androidx.media3.exoplayer; media3 is not served as a jar
// here) under its shrunk name: a = target (c = handleMessage), d = type, e = payload,
// b = markAsProcessed. Only copied code (app/dispatch/DispatchRunnable kind 24) delivers it.
package s0;

public final class Y_2 {
    public Target a;
    public int d;
    public Object e;
    private boolean delivered;

    public final synchronized void b(boolean isDelivered) {
        this.delivered |= isDelivered;
        notifyAll();
    }

    public interface Target {
        void c(int messageType, Object message) throws l_2;
    }
}
