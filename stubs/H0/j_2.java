// Stand-in for media3's TrackSelectionParameters.Builder (androidx.media3; media3 is not served as a
// jar here) under its shrunk name: a = clearOverridesOfType, e = setOverrideForType,
// f = setTrackTypeDisabled. The constructor taking parameters is buildUpon().
package H0;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class j_2 {
    final Map<Integer, l0.Z_2> overrides = new HashMap<>();
    final Set<Integer> disabledTrackTypes = new HashSet<>();

    j_2() {
    }

    public j_2(k_2 parameters) {
        overrides.putAll(parameters.overrides);
        disabledTrackTypes.addAll(parameters.disabledTrackTypes);
    }

    public final j_2 a(int trackType) {
        overrides.remove(trackType);
        return this;
    }

    public final j_2 e(l0.Z_2 override) {
        overrides.put(override.getType(), override);
        return this;
    }

    public final j_2 f(int trackType, boolean disabled) {
        if (disabled) {
            disabledTrackTypes.add(trackType);
        } else {
            disabledTrackTypes.remove(trackType);
        }
        return this;
    }
}
