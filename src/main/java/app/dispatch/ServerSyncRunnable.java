package app.dispatch;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;

import app.ui.ApiClient;
import app.ui.LibraryItem;

import java.io.File;
import java.util.Collections;

import org.json.JSONObject;

import se.sytania.dcostream.DownloadsActivity;
import se.sytania.dcostream.MainActivity;
import se.sytania.dcostream.PlayerActivity;

/**
 * Result runnables of the offline downloads, the account deletion and the player start, switched
 * on kind. Results are either the value or a kotlin.Result.Failure.
 * <ul>
 * <li>1 (UI): result of ApiClient.downloadMedia (DownloadsActivity, Button, TextView, result).</li>
 * <li>2 (UI): result of ApiClient.renewDownload, the decrypted copy; starts offline playback
 * (DownloadsActivity, result, offline item JSON, TextView).</li>
 * <li>3 (worker): renews the offline lease of an item (DownloadsActivity, cookie, offline item
 * JSON, TextView), then hands the result to DispatchTask kind 4.</li>
 * <li>4 (UI): result of /api/account/delete (MainActivity, result, password field, dialog).</li>
 * <li>5 (UI): intro range, credits marks and next item for the player (PlayerActivity,
 * kotlin.Pair or null, CreditsMark, LibraryItem or null).</li>
 * </ul>
 */
public final class ServerSyncRunnable implements Runnable {
    public static final String PLAYER_TAG = "offline_player";

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Kind 1: the result of a download, shown with the download button and the status line.
     */
    public ServerSyncRunnable(DownloadsActivity activity, Button button, TextView status, Object result) {
        this.kind = 1;
        this.first = activity;
        this.second = button;
        this.third = status;
        this.fourth = result;
    }

    public ServerSyncRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /** The exception of a failure result, or null for a value. */
    public static Throwable failureOf(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                downloadFinished();
                return;
            case 2:
                startOfflinePlayback();
                return;
            case 3:
                renewLease();
                return;
            case 4:
                accountDeleted();
                return;
            case 5: {
                PlayerActivity playerActivity = (PlayerActivity) this.first;
                if (playerActivity.isFinishing() || playerActivity.isDestroyed()) {
                    return;
                }
                playerActivity.applyStream((kotlin.Pair) this.second, (app.ui.CreditsMark) this.third, (LibraryItem) this.fourth);
                return;
            }
            default:
                throw new IllegalStateException("Okänd uppgift " + this.kind);
        }
    }

    private void downloadFinished() {
        DownloadsActivity activity = (DownloadsActivity) this.first;
        Button button = (Button) this.second;
        TextView status = (TextView) this.third;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Throwable error = failureOf(this.fourth);
        if (error != null) {
            String message = error.getMessage();
            status.setText(message != null ? message : "Nedladdningen misslyckades.");
            button.setEnabled(true);
            return;
        }
        // The list is rebuilt so the new copy gets its row; the rebuilt screen has a new, empty
        // status line, so the confirmation is a toast.
        activity.showDownloads();
        Toast.makeText(activity, "Nedladdningen är klar och finns nu offline.", Toast.LENGTH_LONG).show();
    }

    private void startOfflinePlayback() {
        DownloadsActivity activity = (DownloadsActivity) this.first;
        Object result = this.second;
        JSONObject download = (JSONObject) this.third;
        TextView status = (TextView) this.fourth;
        Throwable error = failureOf(result);
        if (activity.isFinishing() || activity.isDestroyed()) {
            if (error == null) {
                new File(activity.getCacheDir(), "offline-playback.media").delete();
            }
            return;
        }
        if (error != null) {
            String message = error.getMessage();
            status.setText(message != null ? message : "Titeln kunde inte spelas upp offline.");
            return;
        }
        File media = (File) result;
        releaseOfflinePlayer(activity, status);
        androidx.media3.exoplayer.ExoPlayerImpl player = new s0.n_2(activity).build();
        // Both are read by onStop (position saved with the item) and by the licence watchdog
        // (app.tasks.DispatchRunnable kind 3), which stops playback once the lease fails.
        activity.player = player;
        activity.currentItem = download;
        PlayerView playerView = new PlayerView(activity, null);
        playerView.setUseController(true);
        playerView.setPlayer(player);
        playerView.setTag(PLAYER_TAG);
        // Below the status line, 16:9 in the screen's width.
        ViewGroup parent = (ViewGroup) status.getParent();
        parent.addView(playerView, parent.indexOfChild(status) + 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().widthPixels * 9 / 16));
        androidx.media3.common.MediaItem.LocalConfiguration localConfig = new androidx.media3.common.MediaItem.LocalConfiguration(Uri.fromFile(media), null, null, null, Collections.EMPTY_LIST, com.google.common.collect.ImmutableList.of(), -9223372036854775807L);
        androidx.media3.common.MediaItem mediaItem = new androidx.media3.common.MediaItem(download.optString("id"), new androidx.media3.common.MediaItem.ClippingProperties(new androidx.media3.common.MediaItem.ClippingConfiguration.Builder()), localConfig, new androidx.media3.common.MediaItem.LiveConfiguration(new androidx.media3.common.MediaItem.LiveConfiguration.Builder()), androidx.media3.common.MediaMetadata.EMPTY, androidx.media3.common.MediaItem.RequestMetadata.EMPTY);
        player.verifyApplicationThread();
        java.util.ArrayList mediaSources = player.createMediaSources(com.google.common.collect.ImmutableList.of(mediaItem));
        // From where the last offline session stopped (ms, written by onStop).
        player.setMediaSourcesInternal(mediaSources, 0, download.optLong("position"), true);
        player.prepare();
        player.setPlayWhenReady(true);
        status.setText("Spelar offline: " + download.optString("title"));
        playerView.requestFocus();
    }

    /** Stores the position of a player from an earlier "Spela offline", releases it and removes its view. */
    private static void releaseOfflinePlayer(DownloadsActivity activity, TextView status) {
        androidx.media3.exoplayer.ExoPlayerImpl previous = activity.player;
        if (previous != null) {
            try {
                activity.storePosition();
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            previous.release();
            activity.player = null;
        }
        ViewGroup parent = (ViewGroup) status.getParent();
        parent.removeView(parent.findViewWithTag(PLAYER_TAG));
    }

    private void renewLease() {
        DownloadsActivity activity = (DownloadsActivity) this.first;
        String cookie = (String) this.second;
        JSONObject item = (JSONObject) this.third;
        TextView status = (TextView) this.fourth;
        Object result;
        try {
            result = ApiClient.INSTANCE.renewOfflineLease(activity, cookie, item);
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        activity.runOnUiThread(new DispatchTask(activity, status, result));
    }

    private void accountDeleted() {
        MainActivity activity = (MainActivity) this.first;
        Object result = this.second;
        EditText passwordField = (EditText) this.third;
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.fourth;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Throwable error = failureOf(result);
        if (error != null) {
            String message = error.getMessage();
            passwordField.setError(message != null ? message : "Kontot kunde inte tas bort.");
            // PasswordSubmitListener disabled it before sending.
            dialog.alertController.mButtonPositive.setEnabled(true);
            return;
        }
        dialog.dismiss();
        // Signed out as "Logga ut" does; its logout request fails quietly, the session being gone.
        new app.ui.MainActionHandler(activity, 10).invoke();
        Toast.makeText(activity, "Kontot har tagits bort.", Toast.LENGTH_LONG).show();
    }
}
