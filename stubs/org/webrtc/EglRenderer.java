// Stand-in for org.webrtc.EglRenderer of the Google WebRTC Android SDK (not served as a jar here).
// Only the copied lambdas in app/dispatch/DispatchTask kinds 12 and 13 reach it, through the two
// static accessors R8 made for them: b = the body of removeFrameListener's render-thread task, f =
// the body of addFrameListener's. Without EGL there is nothing to render; the listener lists are
// kept so those bodies do what they do in the SDK.
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    final CopyOnWriteArrayList<FrameListener> frameListeners = new CopyOnWriteArrayList<>();
    final CopyOnWriteArrayList<RenderListener> renderListeners = new CopyOnWriteArrayList<>();

    public static void b(EglRenderer renderer, CountDownLatch latch, RenderListener listener) {
        latch.countDown();
        renderer.renderListeners.remove(listener);
    }

    public static void f(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
        latch.countDown();
        renderer.frameListeners.remove(listener);
    }

    public interface FrameListener {
    }

    public interface RenderListener {
    }
}
