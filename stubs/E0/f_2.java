// Stand-in for media3's AdsMediaSource (androidx.media3.exoplayer.source.ads; media3 is not served as
// a jar here) under its shrunk name: u = adPlaybackState, v = adMediaSourceHolders,
// y = maybeUpdateAdMediaSources, z = maybeUpdateSourceInfo. Only copied code
// (app/dispatch/DispatchRunnable kind 1) uses it; the app plays no ads through media3.
package E0;

public final class f_2 {
    public l0.c_2 u;
    public c_2[][] v = new c_2[0][];

    public final void y() {
    }

    public final void z() {
    }
}
