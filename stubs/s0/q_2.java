// Stand-in for the R8 lambda of media3's ExoPlayerImpl.setVolume (androidx.media3.exoplayer; media3
// is not served as a jar here) under its shrunk name: tells a listener the new volume.
package s0;

public final class q_2 implements androidx.media3.common.util.ListenerSet.Event {
    public final float volume;

    public q_2(float volume) {
        this.volume = volume;
    }

    @Override
    public final void invoke(Object listener) {
        ((androidx.media3.common.Player.Listener) listener).onVolumeChanged(volume);
    }
}
