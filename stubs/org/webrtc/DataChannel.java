// Stand-in for org.webrtc.DataChannel of the Google WebRTC Android SDK (not served as a jar here).
// Each channel is one TCP connection on the loopback interface, framed as stubs/server/WIRE.md
// describes: 1 byte kind (0 text, 1 binary, 2 hello), 4 bytes big-endian length, the payload.
// Messages arrive on the channel's own reader thread, like the real SDK's network thread.
package org.webrtc;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class DataChannel {
    static final int KIND_TEXT = 0;
    static final int KIND_BINARY = 1;
    static final int KIND_HELLO = 2;
    static final int MAX_FRAME = 16 * 1024 * 1024;

    private final String label;
    private volatile State state = State.CONNECTING;
    private volatile Observer observer;
    private Socket socket;
    private DataOutputStream output;

    /**
     * The id is dropped, and there are no id(), label() or bufferedAmount() accessors like the
     * ones the SDK's DataChannel has.
     */
    DataChannel(String label, int id) {
        this.label = label;
    }

    public final State state() {
        return state;
    }

    public final void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public final void unregisterObserver() {
        this.observer = null;
    }

    /**
     * Sends one message. Returns false when the channel is not open or the connection broke.
     */
    public final boolean send(Buffer buffer) {
        ByteBuffer data = buffer.data.duplicate();
        byte[] payload = new byte[data.remaining()];
        data.get(payload);
        synchronized (this) {
            if (state != State.OPEN || output == null) {
                return false;
            }
            try {
                writeFrame(output, buffer.binary ? KIND_BINARY : KIND_TEXT, payload);
                return true;
            } catch (IOException broken) {
                // Falls through to close below, outside the lock.
            }
        }
        closeWith(State.CLOSED);
        return false;
    }

    public final void close() {
        closeWith(State.CLOSED);
    }

    public final void dispose() {
        unregisterObserver();
        closeWith(State.CLOSED);
    }

    /**
     * Connects and sends the hello; the reader thread waits for the server's hello and then opens
     * the channel. Returns whether the connection was made.
     */
    final boolean connect(String host, int port, String token) {
        Socket connection = new Socket();
        try {
            connection.setTcpNoDelay(true);
            connection.connect(new InetSocketAddress(host, port), 10000);
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));
            synchronized (this) {
                if (state != State.CONNECTING) {
                    connection.close();
                    return false;
                }
                socket = connection;
                output = out;
                writeFrame(out, KIND_HELLO, (token + " " + label).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException failed) {
            try {
                connection.close();
            } catch (IOException ignored) {
                // Nothing left to release.
            }
            closeWith(State.CLOSED);
            return false;
        }
        Thread reader = new Thread(() -> readLoop(connection), "webrtc-datachannel-" + label);
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    private void readLoop(Socket connection) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
            int kind = in.readUnsignedByte();
            byte[] hello = readPayload(in);
            if (kind != KIND_HELLO || !"OK".equals(new String(hello, StandardCharsets.UTF_8))) {
                throw new IOException("The server refused the data channel.");
            }
            changeState(State.OPEN);
            while (true) {
                kind = in.readUnsignedByte();
                byte[] payload = readPayload(in);
                if (kind != KIND_TEXT && kind != KIND_BINARY) {
                    throw new IOException("Unknown frame kind " + kind);
                }
                Observer current = observer;
                if (current != null) {
                    current.onMessage(new Buffer(ByteBuffer.wrap(payload), kind == KIND_BINARY));
                }
            }
        } catch (IOException endOfConnection) {
            closeWith(State.CLOSED);
        }
    }

    private static byte[] readPayload(DataInputStream in) throws IOException {
        long length = in.readInt() & 0xffffffffL;
        if (length > MAX_FRAME) {
            throw new IOException("Frame too large: " + length);
        }
        byte[] payload = new byte[(int) length];
        in.readFully(payload);
        return payload;
    }

    private static void writeFrame(DataOutputStream out, int kind, byte[] payload) throws IOException {
        out.writeByte(kind);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    private void changeState(State newState) {
        synchronized (this) {
            if (state == State.CLOSED || state == newState) {
                return;
            }
            state = newState;
        }
        Observer current = observer;
        if (current != null) {
            current.onStateChange();
        }
    }

    private void closeWith(State finalState) {
        Socket connection;
        synchronized (this) {
            connection = socket;
            socket = null;
            output = null;
        }
        if (connection != null) {
            try {
                connection.close();
            } catch (IOException ignored) {
                // Already closed.
            }
        }
        changeState(finalState);
    }

    public enum State {
        /**
         * There is no CLOSING, which the SDK's State has between OPEN and CLOSED, so close, a
         * failed send and a lost connection all go straight to CLOSED.
         */
        CONNECTING, OPEN, CLOSED
    }

    public static final class Init {
        /**
         * Carries no options, unlike the SDK's Init with ordered, maxRetransmits, protocol,
         * negotiated and id, so none of these can be set for a channel here.
         */
        public Init() {
        }
    }

    public static final class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }
}
