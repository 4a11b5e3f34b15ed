// Stand-in for media3's Tracks.Group (androidx.media3.common; media3 is not served as a jar here)
// under its shrunk name: b = mediaTrackGroup.
package l0;

public final class d0_2 {
    public final Y_2 b;
    public final boolean[] trackSelected;

    public d0_2(Y_2 mediaTrackGroup, boolean[] trackSelected) {
        this.b = mediaTrackGroup;
        this.trackSelected = trackSelected.clone();
    }

    public final int getType() {
        return b.c;
    }

    public final r_2 getTrackFormat(int trackIndex) {
        return b.getFormat(trackIndex);
    }

    public final boolean isTrackSelected(int trackIndex) {
        return trackSelected[trackIndex];
    }
}
