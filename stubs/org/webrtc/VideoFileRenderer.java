// Stand-in for org.webrtc.VideoFileRenderer of the Google WebRTC Android SDK (not served as a jar
// here). Only the copied lambda in app/dispatch/DispatchTask kind 14 reaches it, through the static
// accessor R8 made for it (d = the render-thread part of renderFrame). Without a file writer the
// frame is counted and released.
package org.webrtc;

public class VideoFileRenderer {
    int framesRendered;

    public static void d(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
        renderer.framesRendered++;
        buffer.release();
        frame.release();
    }
}
