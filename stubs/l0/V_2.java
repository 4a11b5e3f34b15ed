// Stand-in for media3's Timeline.Period (androidx.media3.common; media3 is not served as a jar here)
// under its shrunk name. Only the copied ExoPlayerImpl branch in app/dispatch/DispatchRunnable
// (kind 23) reads it: e = positionInWindowUs.
package l0;

public final class V_2 {
    public long e;

    public V_2() {
    }
}
