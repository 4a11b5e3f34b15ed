// Stand-in for an R8 lambda of media3's ExoPlayerImpl (androidx.media3.exoplayer; media3 is not
// served as a jar here) under its shrunk name. Only the copied branch in app/ui/VersionCheckTask.kt
// sends kind 1, the skip-silence event; the listener stand-in androidx.media3.common.Player.Listener has no callback for it.
package s0;

public final class t_2 implements androidx.media3.common.util.ListenerSet.Event {
    public t_2(int kind, boolean value) {
    }

    @Override
    public final void invoke(Object listener) {
    }
}
