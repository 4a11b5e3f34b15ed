// Stand-in for media3's PlayerMessage (androidx.media3.exoplayer; media3 is not served as a jar here).
// Only copied code (app/dispatch/DispatchRunnable kind 24) delivers it.
package androidx.media3.exoplayer;

public final class PlayerMessage {
    public Target target;
    public int type;
    public Object payload;
    private boolean delivered;

    public final synchronized void markAsProcessed(boolean isDelivered) {
        this.delivered |= isDelivered;
        notifyAll();
    }

    public interface Target {
        void handleMessage(int messageType, Object message) throws ExoPlaybackException;
    }
}
