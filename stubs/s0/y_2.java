// Stand-in for media3's ExoPlayerImpl.ComponentListener (androidx.media3.exoplayer; media3 is not
// served as a jar here) under its shrunk name: l = the player. Only copied code reads it.
package s0;

public final class y_2 {
    public final B_2 l;

    public y_2(B_2 player) {
        this.l = player;
    }
}
