// Stand-in for media3's DecoderCounters (androidx.media3.exoplayer; media3 is not served as a jar
// here) under its shrunk name. Only copied code passes it on.
package s0;

public final class e_2 {
}
