// Stand-in for org.webrtc.VideoFrame of the Google WebRTC Android SDK (not served as a jar here).
// Only the copied renderer lambdas in app/dispatch/DispatchTask (kinds 12-14) name it; the app
// never renders video over WebRTC, so the frame holds no pixels.
package org.webrtc;

public final class VideoFrame {
    private Buffer buffer;

    public final void release() {
        buffer.release();
    }

    public interface Buffer {
        void release();
    }

    public interface I420Buffer extends Buffer {
    }
}
