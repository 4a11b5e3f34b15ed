// Stand-in for media3's TrackSelectionParameters (as DefaultTrackSelector.Parameters;
// androidx.media3; media3 is not served as a jar here) under its shrunk name: the track overrides by
// track type and the disabled track types. Built from an H0.j_2 builder.
package H0;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class k_2 {
    public static final k_2 DEFAULT = new k_2(new j_2());

    public final Map<Integer, l0.Z_2> overrides;
    public final Set<Integer> disabledTrackTypes;

    public k_2(j_2 builder) {
        this.overrides = Collections.unmodifiableMap(new HashMap<>(builder.overrides));
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(builder.disabledTrackTypes));
    }
}
