// Stand-in for media3's LoadEventInfo (androidx.media3.exoplayer.source; media3 is not served as a
// jar here) under its shrunk name. Only copied dispatcher lambdas pass it on.
package D0;

public final class u_2 {
}
