// Stand-in for media3's MediaLoadData (androidx.media3.exoplayer.source; media3 is not served as a
// jar here) under its shrunk name. Only copied dispatcher lambdas pass it on.
package D0;

public final class z_2 {
    public final int dataType;
    public final int trackType;

    public z_2(int dataType, int trackType) {
        this.dataType = dataType;
        this.trackType = trackType;
    }
}
