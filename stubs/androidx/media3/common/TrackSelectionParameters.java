// Stand-in for media3's TrackSelectionParameters (as DefaultTrackSelector.Parameters; androidx.media3;
// media3 is not served as a jar here): the track overrides by track type and the
// disabled track types. Built from a Builder.
package androidx.media3.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class TrackSelectionParameters {
    public static final TrackSelectionParameters DEFAULT = new TrackSelectionParameters(new Builder());

    public final Map<Integer, TrackSelectionOverride> overrides;
    public final Set<Integer> disabledTrackTypes;

    public TrackSelectionParameters(Builder builder) {
        this.overrides = Collections.unmodifiableMap(new HashMap<>(builder.overrides));
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(builder.disabledTrackTypes));
    }

    // Stand-in for media3's TrackSelectionParameters.Builder (androidx.media3; media3 is not served as
    // a jar here). The constructor taking parameters is buildUpon().
    public static final class Builder {
        final Map<Integer, TrackSelectionOverride> overrides = new HashMap<>();
        final Set<Integer> disabledTrackTypes = new HashSet<>();

        Builder() {
        }

        public Builder(TrackSelectionParameters parameters) {
            overrides.putAll(parameters.overrides);
            disabledTrackTypes.addAll(parameters.disabledTrackTypes);
        }

        public final Builder clearOverridesOfType(int trackType) {
            overrides.remove(trackType);
            return this;
        }

        public final Builder setOverrideForType(TrackSelectionOverride override) {
            overrides.put(override.getType(), override);
            return this;
        }

        public final Builder setTrackTypeDisabled(int trackType, boolean disabled) {
            if (disabled) {
                disabledTrackTypes.add(trackType);
            } else {
                disabledTrackTypes.remove(trackType);
            }
            return this;
        }
    }
}
