// Stand-in for org.webrtc.IceCandidate of the Google WebRTC Android SDK (not served as a jar here).
package org.webrtc;

public final class IceCandidate {
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdp = sdp;
    }
}
