// Stand-in for media3's MediaCodecAudioRenderer (androidx.media3.exoplayer.audio; media3 is not served
// as a jar here) under its shrunk name: Q0 = the event dispatcher. Only copied code reads it.
package u0;

public final class K_2 {
    public J0.E_2 Q0;
}
