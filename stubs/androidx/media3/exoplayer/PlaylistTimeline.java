// Stand-in for media3's PlaylistTimeline (androidx.media3.exoplayer; media3 is not served as a jar
// here): the player stand-in's timeline, one window per playlist entry; timelines = the
// child timelines, one per entry.
package androidx.media3.exoplayer;

public final class PlaylistTimeline extends androidx.media3.common.Timeline {
    public final androidx.media3.common.Timeline[] timelines;

    public PlaylistTimeline(int[] shuffleOrder) {
        super(shuffleOrder);
        this.timelines = new androidx.media3.common.Timeline[shuffleOrder.length];
        for (int i = 0; i < timelines.length; i++) {
            timelines[i] = new androidx.media3.common.Timeline(new int[] {0});
        }
    }
}
