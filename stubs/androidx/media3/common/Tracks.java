// Stand-in for androidx.media3.common.Tracks (media3 is not served as a jar here): the track groups
// of the current item, each a Tracks.Group.
package androidx.media3.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Tracks {
    public static final Tracks EMPTY = new Tracks(Collections.emptyList());

    private final List<Group> groups;

    public Tracks(List<Group> groups) {
        this.groups = Collections.unmodifiableList(new ArrayList<>(groups));
    }

    public final List<Group> getGroups() {
        return groups;
    }

    // Stand-in for media3's Tracks.Group (androidx.media3.common; media3 is not served as a jar here).
    public static final class Group {
        public final TrackGroup mediaTrackGroup;
        public final boolean[] trackSelected;

        public Group(TrackGroup mediaTrackGroup, boolean[] trackSelected) {
            this.mediaTrackGroup = mediaTrackGroup;
            this.trackSelected = trackSelected.clone();
        }

        public final int getType() {
            return mediaTrackGroup.type;
        }

        public final Format getTrackFormat(int trackIndex) {
            return mediaTrackGroup.getFormat(trackIndex);
        }

        public final boolean isTrackSelected(int trackIndex) {
            return trackSelected[trackIndex];
        }
    }
}
