// Stand-in for media3's ListenerSet.Event (androidx.media3.common.util; media3 is not served as a
// jar here) under its shrunk name: a = invoke(listener).
package o0;

public interface g_2 {
    void a(Object listener);
}
