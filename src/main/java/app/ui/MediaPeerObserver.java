package app.ui;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;

/**
 * Connection events of one direct session. Gathered ICE candidates go into the list that the offer
 * is built from. A failed or closed connection fails the open wait; once the channel is open,
 * MediaChannelObserver reports the end of the connection instead.
 */
public final class MediaPeerObserver implements PeerConnection.Observer {
    public final WebRtcMediaDataSource transport;
    public final JSONObject startResponse;
    public final CompletableFuture opened;
    public final CopyOnWriteArrayList candidates;

    public MediaPeerObserver(WebRtcMediaDataSource webRtcMediaDataSource, JSONObject jSONObject, CompletableFuture completableFuture, CopyOnWriteArrayList copyOnWriteArrayList) {
        this.transport = webRtcMediaDataSource;
        this.startResponse = jSONObject;
        this.opened = completableFuture;
        this.candidates = copyOnWriteArrayList;
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceCandidate(IceCandidate iceCandidate) {
        if (iceCandidate != null) {
            this.candidates.add(iceCandidate);
        }
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceCandidatesRemoved(IceCandidate[] iceCandidateArr) {
        if (iceCandidateArr == null) {
            return;
        }
        for (IceCandidate removed : iceCandidateArr) {
            for (Object item : this.candidates) {
                IceCandidate candidate = (IceCandidate) item;
                if (removed != null && kotlin.jvm.internal.Intrinsics.areEqual(candidate.sdp, removed.sdp)) {
                    this.candidates.remove(candidate);
                }
            }
        }
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onConnectionChange(PeerConnection.PeerConnectionState peerConnectionState) {
        if (peerConnectionState == PeerConnection.PeerConnectionState.FAILED) {
            fail();
        } else if (peerConnectionState == PeerConnection.PeerConnectionState.CLOSED) {
            this.opened.completeExceptionally(new IOException("Direktanslutningen stängdes innan den öppnades"));
        }
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
            fail();
        }
    }

    // A no-op once the channel has opened: the future is already complete.
    private void fail() {
        String message = this.startResponse.optBoolean("relay")
                ? "Nätverket blockerar direktanslutningen, även via reläservern"
                : "Nätverket blockerar direktanslutningen till servern";
        this.opened.completeExceptionally(new IOException(message));
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onSignalingChange(PeerConnection.SignalingState signalingState) {
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceConnectionReceivingChange(boolean z) {
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onDataChannel(DataChannel dataChannel) {
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onRenegotiationNeeded() {
    }
}
