// Stand-in for media3's MediaLoadData (androidx.media3.exoplayer.source; media3 is not served as a jar
// here). Only copied dispatcher lambdas pass it on.
package androidx.media3.exoplayer.source;

public final class MediaLoadData {
}
