// Stand-in for media3's PlaylistTimeline (androidx.media3.exoplayer; media3 is not served as a jar
// here) under its shrunk name: the player stand-in's timeline, one window per playlist entry;
// h = the child timelines, one per entry.
package s0;

public final class Z_2 extends l0.X_2 {
    public final l0.X_2[] h;

    public Z_2(int[] shuffleOrder) {
        super(shuffleOrder);
        this.h = new l0.X_2[shuffleOrder.length];
        for (int i = 0; i < h.length; i++) {
            h[i] = new l0.X_2(new int[] {0});
        }
    }
}
