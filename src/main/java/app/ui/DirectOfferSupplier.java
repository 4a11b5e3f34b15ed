package app.ui;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * The two suppliers the direct offer is built from (DirectOfferBuilder.build): kind 1 gives the SDP text of the
 * local description of a WebRtcMediaDataSource (null before it is set), kind 2 gives a snapshot of
 * the gathered ICE candidates as "candidate:…" lines.
 */
public final class DirectOfferSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Object value;
    public final int kind;

    public DirectOfferSupplier(Object value, int kind) {
        super(0);
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1: {
                PeerConnection peerConnection = ((WebRtcMediaDataSource) this.value).peerConnection;
                SessionDescription local = peerConnection != null ? peerConnection.getLocalDescription() : null;
                return local != null ? local.description : null;
            }
            case 2: {
                List<String> lines = new ArrayList<>();
                for (Object item : (List<?>) this.value) {
                    lines.add(((IceCandidate) item).sdp);
                }
                return lines;
            }
            default:
                throw new IllegalStateException("DirectOfferSupplier kind " + this.kind);
        }
    }
}
