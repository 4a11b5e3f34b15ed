package A0;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.webrtc.DataChannel;

import app.ui.WebRtcMediaDataSource;

/**
 * Kind 9: the keep-alive of a direct session, run every 10 seconds while the source is open. It
 * sends one small text frame without a "path" on the open channel; the server answers nothing to it,
 * so the request/reply pairs of fetchChunk are not disturbed. A failed send is left to the channel
 * observer, which reports the closed channel to the reader.
 */
public final class g_2 implements Runnable {
    public static final String KEEP_ALIVE = "{\"type\":\"keepalive\"}";

    public final Object owner;
    public final int kind;

    public g_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9: {
                WebRtcMediaDataSource source = (WebRtcMediaDataSource) this.owner;
                DataChannel channel = source.dataChannel;
                if (channel == null || source.pendingError != null || channel.state() != DataChannel.State.OPEN) {
                    return;
                }
                // An exception would cancel the fixed-rate schedule, so none leaves this method.
                try {
                    channel.send(new DataChannel.Buffer(ByteBuffer.wrap(KEEP_ALIVE.getBytes(StandardCharsets.UTF_8)), false));
                } catch (RuntimeException ignored) {
                    // The channel was closed meanwhile; the next tick or close() handles it.
                }
                return;
            }
            default:
                return;
        }
    }
}
