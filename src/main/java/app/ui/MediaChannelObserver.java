/*
 * Feeds a WebRtcMediaDataSource from its data channel. Incoming frames go into the source's
 * bounded queue. State changes release or fail the future that open waits on, and errors go into
 * pendingError, which the source checks before it reads.
 */
package app.ui;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import org.webrtc.DataChannel;

public final class MediaChannelObserver implements DataChannel.Observer {
    public final WebRtcMediaDataSource transport;
    public final CompletableFuture opened;

    public MediaChannelObserver(WebRtcMediaDataSource webRtcMediaDataSource, CompletableFuture completableFuture) {
        this.transport = webRtcMediaDataSource;
        this.opened = completableFuture;
    }

    @Override
    public final void onBufferedAmountChange(long previousAmount) {
    }

    @Override
    public final void onMessage(DataChannel.Buffer buffer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buffer, "buffer");
        byte[] bytes = new byte[buffer.data.remaining()];
        buffer.data.get(bytes);
        // Text frames become UTF-8 strings and binary frames stay byte arrays. fetchChunk uses
        // this split to tell JSON headers and trailers apart from payload.
        Object message = !buffer.binary ? new String(bytes, kotlin.text.Charsets.UTF_8) : bytes;
        if (this.transport.messageQueue.offer(message)) {
            return;
        }
        // offer fails without blocking once the queue holds 40 messages. The overflow then shows
        // up as an error on the next read.
        this.transport.pendingError = new IOException("För stor mediebuffert");
    }

    @Override
    public final void onStateChange() {
        DataChannel dataChannel = this.transport.dataChannel;
        DataChannel.State state = dataChannel != null ? dataChannel.state() : null;
        if (state == null) {
            return;
        }
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (state) {
            case OPEN:
                this.opened.complete(unit);
                return;
            case CLOSED:
                IOException iOException = new IOException("Direktanslutningen avslutades");
                this.transport.pendingError = iOException;
                this.opened.completeExceptionally(iOException);
                // Queuing the exception wakes a takeMessage blocked in poll at once, instead of
                // after its 20-second timeout.
                this.transport.messageQueue.offer(iOException);
                return;
            default:
                return;
        }
    }
}
