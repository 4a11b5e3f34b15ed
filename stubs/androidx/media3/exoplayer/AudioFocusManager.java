// Stand-in for androidx.media3.exoplayer.AudioFocusManager (media3 is not served as a jar here). The
// player stand-in does not request audio focus, so the volume multiplier (which SeekBarListener
// reads) stays 1.
package androidx.media3.exoplayer;

public final class AudioFocusManager {
    public float volumeMultiplier = 1.0f;

    public AudioFocusManager() {
    }
}
