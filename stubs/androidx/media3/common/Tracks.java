// Stand-in for androidx.media3.common.Tracks (media3 is not served as a jar here): the track groups
// of the current item, whose Tracks.Group the code calls l0.d0_2.
package androidx.media3.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Tracks {
    public static final Tracks EMPTY = new Tracks(Collections.emptyList());

    private final List<l0.d0_2> groups;

    public Tracks(List<l0.d0_2> groups) {
        this.groups = Collections.unmodifiableList(new ArrayList<>(groups));
    }

    public final List<l0.d0_2> getGroups() {
        return groups;
    }
}
