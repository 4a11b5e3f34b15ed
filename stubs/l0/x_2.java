// Stand-in for media3's MediaItem.LiveConfiguration.Builder (androidx.media3.common; media3 is not
// served as a jar here) under its shrunk name. Everything stays unset.
package l0;

public final class x_2 {
    public long targetOffsetMs = -9223372036854775807L;
    public long minOffsetMs = -9223372036854775807L;
    public long maxOffsetMs = -9223372036854775807L;
    public float minPlaybackSpeed = -3.4028235E38f;
    public float maxPlaybackSpeed = -3.4028235E38f;

    public x_2() {
    }
}
