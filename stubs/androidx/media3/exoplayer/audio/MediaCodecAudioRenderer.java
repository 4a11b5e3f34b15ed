// Stand-in for media3's MediaCodecAudioRenderer (androidx.media3.exoplayer.audio; media3 is not served
// as a jar here). Only copied code reads it.
package androidx.media3.exoplayer.audio;

public final class MediaCodecAudioRenderer {
    public J0.E_2 eventDispatcher;
}
