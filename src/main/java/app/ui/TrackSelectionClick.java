package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

import se.sytania.dcostream.PlayerActivity;

/**
 * Applies a track dialog choice as new player parameters.
 */
public final class TrackSelectionClick implements DialogInterface.OnClickListener {
    public final s0.B_2 playback;
    public final int selectedIndex;
    public final ArrayList tracks;

    public TrackSelectionClick(s0.B_2 playback, int selectedIndex, ArrayList tracks) {
        this.playback = playback;
        this.selectedIndex = selectedIndex;
        this.tracks = tracks;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        s0.B_2 playback = this.playback;
        ArrayList tracks = this.tracks;
        int selectedIndex = this.selectedIndex;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playback, "$playback");
        H0.k_2 parameters =
            playback.I();

        parameters.getClass();

        H0.j_2 builder = new H0.j_2(parameters);
        builder.a(selectedIndex);
        // The second argument is true only when selectedIndex is 3 and the first entry was chosen.
        builder.f(selectedIndex, selectedIndex == 3 && which == 0);
        // entry 0 is the "off" choice; the others map to tracks[which - 1]
        if (which > 0) {
            // which - 1 must be within tracks. Entry 1 maps to tracks[0].
            kotlin.Pair track =
                (kotlin.Pair) tracks.get(which - 1);
            l0.d0_2 group = (l0.d0_2) track.getFirst();
            int index = ((Number) track.getSecond()).intValue();
            builder.e(
                new l0.Z_2(
                    group.b,
                    com.google.common.collect.ImmutableList.of(index)));
        }
        // The new parameters are applied before the dialog closes.
        playback.Z(new H0.k_2(builder));
        dialog.dismiss();
    }
}
