// Stand-in for org.webrtc.IceCandidate of the Google WebRTC Android SDK (not served as a jar here).
package org.webrtc;

public final class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }

    @Override
    public final String toString() {
        return sdpMid + ":" + sdpMLineIndex + ":" + sdp;
    }
}
