// Stand-in for media3's VideoSize (androidx.media3.common; media3 is not served as a jar here). Only
// copied ExoPlayerImpl code (app/dispatch/DispatchRunnable kind 4) passes it.
package androidx.media3.common;

public final class VideoSize {
    public VideoSize(int width, int height) {
    }
}
