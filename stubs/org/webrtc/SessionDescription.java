// Stand-in for org.webrtc.SessionDescription of the Google WebRTC Android SDK (not served as a jar
// here). Plain value: the type and the SDP text.
package org.webrtc;

public final class SessionDescription {
    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }

    public enum Type {
        OFFER, ANSWER;
    }
}
