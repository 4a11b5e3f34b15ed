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
 * is built from; a failed connection fails the open wait (a no-op once the channel has opened),
 * saying whether the relay of the "start" response was tried.
 */
public final class MediaPeerObserver implements PeerConnection.Observer {
    public final JSONObject startResponse;
    public final CompletableFuture opened;
    public final CopyOnWriteArrayList candidates;

    public MediaPeerObserver(WebRtcMediaDataSource webRtcMediaDataSource, JSONObject startResponse, CompletableFuture opened, CopyOnWriteArrayList candidates) {
        this.startResponse = startResponse;
        this.opened = opened;
        this.candidates = candidates;
    }

    @Override
    public final void onIceCandidate(IceCandidate iceCandidate) {
        this.candidates.add(iceCandidate);
    }

    @Override
    public final void onConnectionChange(PeerConnection.PeerConnectionState peerConnectionState) {
        if (peerConnectionState == PeerConnection.PeerConnectionState.FAILED) {
            this.opened.completeExceptionally(new IOException(this.startResponse.optBoolean("relay")
                    ? "Nätverket blockerar direktanslutningen, även via reläservern"
                    : "Nätverket blockerar direktanslutningen till servern"));
        }
    }

    @Override
    public final void onIceCandidatesRemoved(IceCandidate[] removed) {
    }

    @Override
    public final void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
    }

    @Override
    public final void onSignalingChange(PeerConnection.SignalingState signalingState) {
    }

    @Override
    public final void onIceConnectionReceivingChange(boolean receiving) {
    }

    @Override
    public final void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
    }

    @Override
    public final void onDataChannel(DataChannel dataChannel) {
    }

    @Override
    public final void onRenegotiationNeeded() {
    }
}
