// Stand-in for media3's AdsMediaSource.AdMediaSourceHolder (androidx.media3.exoplayer.source.ads;
// media3 is not served as a jar here) under its shrunk name. Only copied code names it.
package E0;

public final class c_2 {
}
