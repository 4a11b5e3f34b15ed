// Stand-in for org.webrtc.SdpObserver of the Google WebRTC Android SDK (not served as a jar here).
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
