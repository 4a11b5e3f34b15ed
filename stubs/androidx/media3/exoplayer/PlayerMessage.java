// Stand-in for media3's PlayerMessage (androidx.media3.exoplayer; media3 is not served as a jar here);
// R8's member names: a = target (c = handleMessage), d = type, e = payload, b = markAsProcessed. Only
// copied code (app/dispatch/DispatchRunnable kind 24) delivers it.
package androidx.media3.exoplayer;

public final class PlayerMessage {
    public Target a;
    public int d;
    public Object e;
    private boolean delivered;

    public final synchronized void b(boolean isDelivered) {
        this.delivered |= isDelivered;
        notifyAll();
    }

    public interface Target {
        void c(int messageType, Object message) throws ExoPlaybackException;
    }
}
