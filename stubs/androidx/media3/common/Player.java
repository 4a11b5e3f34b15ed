// Stand-in for media3's Player interface (androidx.media3.common; media3 is not served as a jar here).
// The player stand-in androidx.media3.exoplayer.ExoPlayerImpl is one (through BasePlayer); only a
// copied media3-ui branch (ButtonClickListener kind 1) names the interface.
package androidx.media3.common;

public interface Player {
    // Stand-in for media3's Player.Listener (androidx.media3.common; media3 is not served as a jar
    // here). Every callback is a no-op by default, as in media3. onPlayWhenReadyChanged takes its
    // arguments in R8's order (reason, playWhenReady).
    public interface Listener {
        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
        }

        default void onMediaItemTransition(MediaItem mediaItem, int reason) {
        }

        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onPlayerError(PlaybackException error) {
        }

        default void onVolumeChanged(float volume) {
        }
    }
}
