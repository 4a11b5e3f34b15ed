// Stand-in for media3's AdsMediaSource.ComponentListener (androidx.media3.exoplayer.source.ads;
// media3 is not served as a jar here) under its shrunk name: b = stopped, c = the ads media source.
package E0;

public final class e_2 {
    public volatile boolean b;
    public f_2 c;
}
