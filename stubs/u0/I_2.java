// Stand-in for media3's AudioSink.AudioTrackConfig (androidx.media3.exoplayer.audio; media3 is not
// served as a jar here) under its shrunk name. Only copied code passes it on.
package u0;

public final class I_2 {
}
