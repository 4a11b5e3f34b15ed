// Stand-in for media3's Player interface (androidx.media3.common; media3 is not served as a jar here).
// The player stand-in androidx.media3.exoplayer.ExoPlayerImpl is one (through BasePlayer); only a
// copied media3-ui branch (ButtonClickListener kind 1) names the interface.
package androidx.media3.common;

public interface Player {
    // Stand-in for media3's Player.Listener (androidx.media3.common; media3 is not served as a jar
    // here). Every callback is a no-op by default, as in media3: H = onIsPlayingChanged, l =
    // onPlayWhenReadyChanged with its arguments in R8's order (reason, playWhenReady), o =
    // onMediaItemTransition, p = onPlaybackStateChanged, w = onPlayerError.
    public interface Listener {
        default void H(boolean isPlaying) {
        }

        default void l(int reason, boolean playWhenReady) {
        }

        default void o(MediaItem mediaItem, int reason) {
        }

        default void p(int playbackState) {
        }

        default void w(PlaybackException error) {
        }

        default void onVolumeChanged(float volume) {
        }
    }
}
