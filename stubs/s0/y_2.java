// Stand-in for media3's ExoPlayerImpl.ComponentListener (androidx.media3.exoplayer; media3 is not
// served as a jar here) under its shrunk name: l = the player. Only copied code reads it.
package s0;

public final class y_2 {
    public B_2 l;
}
