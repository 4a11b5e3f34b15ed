// Stand-in for an R8 lambda of media3's ExoPlayerImpl (androidx.media3.exoplayer; media3 is not
// served as a jar here) under its shrunk name. Only the copied branch in app/ui/VersionCheckTask.kt
// sends kind 1, the skip-silence event; the listener stand-in l0.P_2 has no callback for it.
package s0;

public final class t_2 implements o0.g_2 {
    public t_2(int kind, boolean value) {
    }

    @Override
    public final void a(Object listener) {
    }
}
