// Stand-in for media3's DecoderCounters (androidx.media3.exoplayer; media3 is not served as a jar
// here). Only copied code passes it on.
package androidx.media3.exoplayer;

public final class DecoderCounters {
}
