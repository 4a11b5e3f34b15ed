// Stand-in for media3's ExoPlayerImplInternal (androidx.media3.exoplayer; media3 is not served as a
// jar here) under its shrunk name. Only the copied message-delivery lambda
// (app/dispatch/DispatchRunnable kind 24) names it.
package s0;

public final class G_2 {
}
