// Stand-in for media3's TrackSelectionOverride (androidx.media3.common; media3 is not served as a jar
// here): the track group and the chosen track indices.
package androidx.media3.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackSelectionOverride {
    public final TrackGroup mediaTrackGroup;
    public final List<Integer> trackIndices;

    public TrackSelectionOverride(TrackGroup mediaTrackGroup, List<Integer> trackIndices) {
        for (Integer index : trackIndices) {
            if (index < 0 || index >= mediaTrackGroup.length) {
                throw new IndexOutOfBoundsException();
            }
        }
        this.mediaTrackGroup = mediaTrackGroup;
        this.trackIndices = Collections.unmodifiableList(new ArrayList<>(trackIndices));
    }

    public final int getType() {
        return mediaTrackGroup.type;
    }
}
