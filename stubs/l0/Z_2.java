// Stand-in for media3's TrackSelectionOverride (androidx.media3.common; media3 is not served as a
// jar here) under its shrunk name: the track group and the chosen track indices.
package l0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Z_2 {
    public final Y_2 mediaTrackGroup;
    public final List<Integer> trackIndices;

    public Z_2(Y_2 mediaTrackGroup, List<Integer> trackIndices) {
        for (Integer index : trackIndices) {
            if (index < 0 || index >= mediaTrackGroup.length) {
                throw new IndexOutOfBoundsException();
            }
        }
        this.mediaTrackGroup = mediaTrackGroup;
        this.trackIndices = Collections.unmodifiableList(new ArrayList<>(trackIndices));
    }

    public final int getType() {
        return mediaTrackGroup.c;
    }
}
