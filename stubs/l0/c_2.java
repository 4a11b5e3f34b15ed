// Stand-in for media3's AdPlaybackState (androidx.media3.common; media3 is not served as a jar here)
// under its shrunk name. Only the copied AdsMediaSource branch in app/dispatch/DispatchRunnable
// (kind 1) reads it: b = adGroupCount.
package l0;

public final class c_2 {
    public int b;
}
