// Stand-in for org.webrtc.PeerConnection of the Google WebRTC Android SDK (not served as a jar
// here). No ICE, DTLS or SCTP: the offer is a plain SDP text, the only local candidate is a
// loopback host candidate, and the answer names a TCP endpoint ("a=x-loopback:<host>:<port>
// <token>") that every data channel connects to. The wire is described in stubs/server/WIRE.md.
// Observer and SdpObserver callbacks run one at a time on the connection's signalling thread.
package org.webrtc;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PeerConnection {
    private static final Pattern LOOPBACK = Pattern.compile("^a=x-loopback:(127\\.0\\.0\\.1|localhost):([0-9]{1,5}) ([A-Za-z0-9_-]{1,128})\\s*$", Pattern.MULTILINE);
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Observer observer;
    private final ExecutorService signalling;
    private final List<DataChannel> channels = new ArrayList<>();
    private SessionDescription localDescription;
    private String loopbackHost;
    private int loopbackPort;
    private String loopbackToken;
    private boolean closed;

    /**
     * The configuration is ignored, so no ICE server given in it is ever contacted.
     */
    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.observer = observer;
        this.signalling = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "webrtc-signalling");
            thread.setDaemon(true);
            return thread;
        });
    }

    public final DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel;
        synchronized (this) {
            if (closed) {
                return null;
            }
            channel = new DataChannel(label, channels.size());
            channels.add(channel);
            if (loopbackToken == null) {
                return channel;
            }
        }
        // The answer is already applied, so the channel connects at once.
        channel.connect(loopbackHost, loopbackPort, loopbackToken);
        return channel;
    }

    public final void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            if (isClosed()) {
                sdpObserver.onCreateFailure("PeerConnection is closed.");
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, offerText()));
        });
    }

    public final void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            // Only an offer is accepted, while the SDK also takes a local answer or pranswer when
            // this side answers a remote offer.
            if (isClosed() || sdp == null || sdp.type != SessionDescription.Type.OFFER) {
                sdpObserver.onSetFailure("Only a local offer can be set.");
                return;
            }
            synchronized (this) {
                localDescription = sdp;
            }
            observer.onSignalingChange(SignalingState.HAVE_LOCAL_OFFER);
            // Gathering finishes before onSetSuccess, so the candidate is known when the caller
            // continues after the set.
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 tcp 2122260223 127.0.0.1 9 typ host"));
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            sdpObserver.onSetSuccess();
        });
    }

    public final void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            // Only an answer to a local offer is accepted, while the SDK also takes a remote
            // offer.
            if (isClosed() || sdp == null || sdp.type != SessionDescription.Type.ANSWER || getLocalDescription() == null) {
                sdpObserver.onSetFailure("Only an answer to the local offer can be set.");
                return;
            }
            Matcher matcher = LOOPBACK.matcher(sdp.description == null ? "" : sdp.description);
            // An answer without the a=x-loopback line fails here even when it is SDP the SDK would
            // accept.
            if (!matcher.find() || Integer.parseInt(matcher.group(2)) > 65535) {
                sdpObserver.onSetFailure("The answer has no a=x-loopback line.");
                return;
            }
            List<DataChannel> pending;
            synchronized (this) {
                loopbackHost = matcher.group(1);
                loopbackPort = Integer.parseInt(matcher.group(2));
                loopbackToken = matcher.group(3);
                pending = new ArrayList<>(channels);
            }
            observer.onSignalingChange(SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            observer.onConnectionChange(PeerConnectionState.CONNECTING);
            boolean connected = pending.isEmpty();
            for (DataChannel channel : pending) {
                connected |= channel.connect(loopbackHost, loopbackPort, loopbackToken);
            }
            if (isClosed()) {
                return;
            }
            observer.onIceConnectionChange(connected ? IceConnectionState.CONNECTED : IceConnectionState.FAILED);
            observer.onConnectionChange(connected ? PeerConnectionState.CONNECTED : PeerConnectionState.FAILED);
        });
    }

    public final synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public final void close() {
        List<DataChannel> open;
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            open = new ArrayList<>(channels);
        }
        for (DataChannel channel : open) {
            channel.close();
        }
        post(() -> {
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
            observer.onConnectionChange(PeerConnectionState.CLOSED);
            observer.onSignalingChange(SignalingState.CLOSED);
        });
    }

    public final void dispose() {
        close();
        signalling.shutdown();
    }

    private synchronized boolean isClosed() {
        return closed;
    }

    private void post(Runnable task) {
        try {
            signalling.execute(task);
        } catch (java.util.concurrent.RejectedExecutionException disposed) {
            // Calls after dispose() are dropped, as the real SDK drops them.
        }
    }

    /**
     * The fingerprint is 32 random bytes, not the hash of a DTLS certificate, and ufrag and pwd
     * are random, so only the form of the text matches an SDK offer.
     */
    private static String offerText() {
        byte[] random = new byte[32];
        RANDOM.nextBytes(random);
        StringBuilder fingerprint = new StringBuilder();
        for (byte b : random) {
            if (fingerprint.length() > 0) {
                fingerprint.append(':');
            }
            fingerprint.append(String.format("%02X", b & 0xff));
        }
        long sessionId = RANDOM.nextLong() & Long.MAX_VALUE;
        String ufrag = randomText(4);
        String pwd = randomText(24);
        return "v=0\r\n"
                + "o=- " + sessionId + " 2 IN IP4 127.0.0.1\r\n"
                + "s=-\r\n"
                + "t=0 0\r\n"
                + "a=group:BUNDLE 0\r\n"
                + "a=extmap-allow-mixed\r\n"
                + "a=msid-semantic: WMS\r\n"
                + "m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n"
                + "c=IN IP4 0.0.0.0\r\n"
                + "a=ice-ufrag:" + ufrag + "\r\n"
                + "a=ice-pwd:" + pwd + "\r\n"
                + "a=ice-options:trickle\r\n"
                + "a=fingerprint:sha-256 " + fingerprint + "\r\n"
                + "a=setup:actpass\r\n"
                + "a=mid:0\r\n"
                + "a=sctp-port:5000\r\n"
                + "a=max-message-size:262144\r\n";
    }

    private static String randomText(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            text.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return text.toString();
    }

    /**
     * These enums hold fewer values than the SDK's: there are no remote-offer or pranswer
     * signalling states, no NEW state, and no COMPLETED or DISCONNECTED state.
     */
    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, CLOSED
    }

    public enum IceGatheringState {
        GATHERING, COMPLETE
    }

    public enum IceConnectionState {
        CHECKING, CONNECTED, FAILED, CLOSED
    }

    public enum PeerConnectionState {
        CONNECTING, CONNECTED, FAILED, CLOSED
    }

    /**
     * Callbacks of one connection. The stand-in never reports media streams or tracks, so the
     * stream and track callbacks of the real interface are left out.
     */
    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onConnectionChange(PeerConnectionState newState) {
        }
    }

    public static final class IceServer {
        /**
         * Keeps none of its arguments, unlike the SDK's IceServer, which exposes urls, username
         * and password.
         */
        IceServer(List<String> urls, String username, String password) {
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static final class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            Builder(List<String> urls) {
                if (urls == null || urls.isEmpty()) {
                    throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
                }
                this.urls = Collections.unmodifiableList(new ArrayList<>(urls));
            }

            public final Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public final Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public final IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static final class RTCConfiguration {
        public RTCConfiguration(List<IceServer> iceServers) {
        }
    }
}
