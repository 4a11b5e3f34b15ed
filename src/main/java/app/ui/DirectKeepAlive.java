package app.ui;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.webrtc.DataChannel;

/**
 * Kind 9: the keep-alive of a direct session, run every 10 seconds while the source is open. It
 * sends one small text frame without a "path" on the channel; the server answers nothing to it,
 * so the request/reply pairs of fetchChunk are not disturbed. A send on a channel that is no
 * longer open just returns false.
 */
public final class DirectKeepAlive implements Runnable {
    public static final String KEEP_ALIVE = "{\"type\":\"keepalive\"}";

    public final Object owner;
    public final int kind;

    public DirectKeepAlive(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9: {
                DataChannel channel = ((WebRtcMediaDataSource) this.owner).dataChannel;
                // null once close() has begun.
                if (channel != null) {
                    channel.send(new DataChannel.Buffer(ByteBuffer.wrap(KEEP_ALIVE.getBytes(StandardCharsets.UTF_8)), false));
                }
                return;
            }
            default:
                return;
        }
    }
}
