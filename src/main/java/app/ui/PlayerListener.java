/*
 * Relays player events to a PlayerActivity. It keeps the screen on while playing, tracks whether
 * the pause ad may show, marks the end of playback and turns errors into a dialog. Every callback
 * except onPlayerError ends with updatePauseAd(), so the ad follows the latest flags. An error
 * builds its message from the cause chain and offers retry through ChannelDialogClick and going
 * back through PlayerDialogListener.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.WindowManager;

import androidx.media3.ui.PlayerView;

import java.util.List;

import app.func.ValueFunction;
import se.sytania.dcostream.PlayerActivity;

public final class PlayerListener implements androidx.media3.common.Player.Listener {
    public final PlayerActivity activity;
    public final androidx.media3.exoplayer.ExoPlayerImpl playback;

    public PlayerListener(PlayerActivity playerActivity, androidx.media3.exoplayer.ExoPlayerImpl playback) {
        this.activity = playerActivity;
        this.playback = playback;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        PlayerActivity playerActivity = this.activity;
        if (isPlaying) {
            // The screen is kept on only while playing and released otherwise.
            playerActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            playerActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        playerActivity.updatePauseAd();
    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
        PlayerActivity playerActivity = this.activity;
        // Playing again always hides the pause ad. It is enabled only for reason 1 while the
        // activity is resumed and playback.isPlayingAd() is false. Any other pause leaves the flag as it
        // was.
        if (playWhenReady) {
            playerActivity.pauseAdEnabled = false;
        } else if (reason == 1 && playerActivity.isResumed && !this.playback.isPlayingAd()) {
            playerActivity.pauseAdEnabled = true;
        }
        playerActivity.updatePauseAd();
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        PlayerActivity playerActivity = this.activity;
        // State 4 (ended) marks playback as finished and reports progress before the view is updated.
        if (state == 4) {
            playerActivity.finished = true;
            // finished is set before reportProgress() runs.
            playerActivity.reportProgress();
            PlayerView playerView = playerActivity.playerView;
            if (playerView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            // After the end, the controller is shown using the view's own rule for whether it
            // stays visible indefinitely.
            playerView.showController(playerView.shouldShowControllerIndefinitely());
        }
        playerActivity.updatePauseAd();
    }

    @Override
    public final void onPlayerError(androidx.media3.common.PlaybackException error) {
        PlayerActivity playerActivity = this.activity;
        PlayerView playerView = playerActivity.playerView;
        if (playerView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        playerView.showController(playerView.shouldShowControllerIndefinitely());
        MapperFunction causeOf = MapperFunction.CAUSE_OF;
        // The sequence starts with the error and is extended by CAUSE_OF until that yields null.
        // It is then mapped by MESSAGE_OF, with null messages dropped. The sequence is lazy, so
        // causes are only walked as far as the search needs.
        kotlin.sequences.Sequence causes = kotlin.sequences.SequencesKt.<Throwable>generateSequence(new ValueFunction(error, 5), causeOf);
        MapperFunction messageOf = MapperFunction.MESSAGE_OF;
        kotlin.sequences.Sequence messages = kotlin.sequences.SequencesKt.map(causes, messageOf);
        kotlin.sequences.Sequence filtered = kotlin.sequences.SequencesKt.filterNotNull(messages);
        java.util.Iterator iterator = filtered.iterator();
        String found = null;
        // Use the first message in the cause chain that explains the connection problem.
        search:
        while (iterator.hasNext()) {
            String message = (String) iterator.next();
            List<String> phrases = kotlin.collections.CollectionsKt.listOf(new String[]{"Direktanslutningen", "Enheten hittade", "Nätverket blockerar", "Servern svarade", "Anslutningen till servern"});
            if (phrases.isEmpty()) {
                continue;
            }
            for (String phrase : phrases) {
                // Case-sensitive prefix match: the first message in chain order that starts with
                // any listed phrase wins, and break search leaves both loops.
                if (kotlin.text.StringsKt.startsWith(message, phrase, false)) {
                    found = message;
                    break search;
                }
            }
        }
        String dialogMessage = found;
        if (dialogMessage == null) {
            // When no message matches, a fixed generic text is shown instead.
            dialogMessage = "Kontrollera anslutningen. Filens ljud- och bildformat måste stödjas av enheten.";
        }
        // Retry goes to ChannelDialogClick kind 2 on the same playback, and going back goes to
        // PlayerDialogListener kind 3.
        new AlertDialog.Builder(playerActivity).setTitle("Uppspelningen avbröts").setMessage(dialogMessage).setPositiveButton("Försök igen", new ChannelDialogClick(this.playback, 2)).setNegativeButton("Tillbaka", new PlayerDialogListener(3, playerActivity)).show();
    }
}
