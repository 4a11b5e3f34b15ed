// Stand-in for media3's AdPlaybackState (androidx.media3.common; media3 is not served as a jar here).
// Only the copied AdsMediaSource branch in app/dispatch/DispatchRunnable (kind 1) reads it: b =
// adGroupCount.
package androidx.media3.common;

public final class AdPlaybackState {
    public int b;
}
