// Stand-in for org.webrtc.PeerConnectionFactory of the Google WebRTC Android SDK (not served as a
// jar here). It makes stand-in PeerConnections whose data channels run over the loopback wire that
// stubs/server/WIRE.md describes; there is no native library behind it.
package org.webrtc;

import android.content.Context;

public final class PeerConnectionFactory {
    private static volatile boolean initialized;
    private boolean disposed;

    private PeerConnectionFactory() {
    }

    public static void initialize(InitializationOptions options) {
        if (options == null) {
            throw new NullPointerException("options");
        }
        // Only sets a flag, while the SDK loads its native library here.
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public final PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        if (disposed) {
            throw new IllegalStateException("PeerConnectionFactory has been disposed.");
        }
        return new PeerConnection(configuration, observer);
    }

    public final void dispose() {
        disposed = true;
    }

    public static final class Builder {
        Builder() {
        }

        public final PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory();
        }
    }

    public static final class InitializationOptions {
        /**
         * The context is dropped, while the SDK keeps it for its own initialization.
         */
        InitializationOptions(Context applicationContext) {
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static final class Builder {
            private final Context applicationContext;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public final InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext);
            }
        }
    }
}
