// Stand-in for media3's PlayerMessage (androidx.media3.exoplayer; media3 is not served as a jar
// here) under its shrunk name: a = target (c = handleMessage), d = type, e = payload,
// b = markAsProcessed. Only copied code (app/dispatch/DispatchRunnable kind 24) delivers it.
package s0;

public final class Y_2 {
    public final Target a;
    public final int d;
    public final Object e;
    private boolean processed;
    private boolean delivered;

    public Y_2(Target target, int type, Object payload) {
        this.a = target;
        this.d = type;
        this.e = payload;
    }

    public final synchronized void b(boolean isDelivered) {
        this.delivered |= isDelivered;
        this.processed = true;
        notifyAll();
    }

    public final synchronized boolean isProcessed() {
        return processed;
    }

    public interface Target {
        void c(int messageType, Object message) throws l_2;
    }
}
