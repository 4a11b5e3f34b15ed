// Stand-in for media3's Player.Listener (androidx.media3.common; media3 is not served as a jar here)
// under its shrunk name. Every callback is a no-op by default, as in media3:
// H = onIsPlayingChanged, l = onPlayWhenReadyChanged with its arguments in R8's order (reason,
// playWhenReady), o = onMediaItemTransition, p = onPlaybackStateChanged, w = onPlayerError.
package l0;

public interface P_2 {
    default void H(boolean isPlaying) {
    }

    default void l(int reason, boolean playWhenReady) {
    }

    default void o(D_2 mediaItem, int reason) {
    }

    default void p(int playbackState) {
    }

    default void w(L error) {
    }

    default void onVolumeChanged(float volume) {
    }
}
