/*
 * Applies a track choice from a dialog list to the player and dismisses the dialog. The current
 * track-selection parameters are copied into a builder, and earlier overrides for this track type
 * are dropped. The builder then sets whether the type is disabled, and for any entry after the
 * first it pins the chosen track in its group. The rebuilt parameters replace the player's.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

import se.sytania.dcostream.PlayerActivity;

public final class TrackSelectionClick implements DialogInterface.OnClickListener {
    public final androidx.media3.exoplayer.ExoPlayerImpl playback;
    public final int trackType;
    /**
     * Pairs of track group and track index in dialog order, offset by one because dialog entry 0
     * has no pair.
     */
    public final ArrayList tracks;

    public TrackSelectionClick(androidx.media3.exoplayer.ExoPlayerImpl playback, int trackType, ArrayList tracks) {
        this.playback = playback;
        this.trackType = trackType;
        this.tracks = tracks;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        androidx.media3.exoplayer.ExoPlayerImpl playback = this.playback;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playback, "$playback");
        androidx.media3.common.TrackSelectionParameters parameters =
            playback.getTrackSelectionParameters();

        parameters.getClass();

        androidx.media3.common.TrackSelectionParameters.Builder builder = new androidx.media3.common.TrackSelectionParameters.Builder(parameters);
        builder.clearOverridesOfType(trackType);
        // The second argument is true only when trackType is 3 and the first entry was chosen.
        builder.setTrackTypeDisabled(trackType, trackType == 3 && which == 0);
        // entry 0 is the "off" choice; the others map to tracks[which - 1]
        if (which > 0) {
            kotlin.Pair track =
                (kotlin.Pair) tracks.get(which - 1);
            androidx.media3.common.Tracks.Group group = (androidx.media3.common.Tracks.Group) track.getFirst();
            // Example: which 2 reads tracks[1], and its second value selects the track inside that
            // group.
            int index = ((Number) track.getSecond()).intValue();
            builder.setOverrideForType(
                new androidx.media3.common.TrackSelectionOverride(
                    group.mediaTrackGroup,
                    com.google.common.collect.ImmutableList.of(index)));
        }
        playback.setTrackSelectionParameters(new androidx.media3.common.TrackSelectionParameters(builder));
        dialog.dismiss();
    }
}
