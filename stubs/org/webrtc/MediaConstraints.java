// Stand-in for org.webrtc.MediaConstraints of the Google WebRTC Android SDK (not served as a jar
// here). The app passes an empty one to createOffer; the stand-in reads nothing from it.
package org.webrtc;

public final class MediaConstraints {
    public MediaConstraints() {
    }
}
