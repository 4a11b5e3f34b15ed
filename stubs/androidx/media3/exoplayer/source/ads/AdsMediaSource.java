// Stand-in for media3's AdsMediaSource (androidx.media3.exoplayer.source.ads; media3 is not served as
// a jar here). Only copied code
// (app/dispatch/DispatchRunnable kind 1) uses it; the app plays no ads through media3.
package androidx.media3.exoplayer.source.ads;

public final class AdsMediaSource {
    public androidx.media3.common.AdPlaybackState adPlaybackState;
    public AdMediaSourceHolder[][] adMediaSourceHolders = new AdMediaSourceHolder[0][];

    public final void maybeUpdateAdMediaSources() {
    }

    public final void maybeUpdateSourceInfo() {
    }

    // Stand-in for media3's AdsMediaSource.AdMediaSourceHolder (androidx.media3.exoplayer.source.ads;
    // media3 is not served as a jar here). Only copied code names it.
    public static final class AdMediaSourceHolder {

    }

    // Stand-in for media3's AdsMediaSource.ComponentListener (androidx.media3.exoplayer.source.ads;
    // media3 is not served as a jar here); R8's member names: c = the ads media source.
    public static final class ComponentListener {
        public volatile boolean stopped;
        public AdsMediaSource c;
    }
}
