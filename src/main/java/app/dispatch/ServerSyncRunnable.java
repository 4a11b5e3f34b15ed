package app.dispatch;

import android.net.Uri;
import android.view.View;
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

import org.json.JSONException;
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
 * <li>5 (UI): stream, playback info and next item for the player (PlayerActivity, kotlin.Pair
 * or null, CreditsMark, LibraryItem or null).</li>
 * <li>6 (UI): puts a renewed lease into the offline item JSON held by the row and, while it
 * plays, by DownloadsActivity.currentItem (DownloadsActivity, renewed JSON, offline item JSON).</li>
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
            case 6:
                mergeLease();
                return;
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
            status.setText(message == null || message.isBlank() ? "Nedladdningen misslyckades." : message);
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
            status.setText(message == null || message.isBlank() ? "Titeln kunde inte spelas upp offline." : message);
            return;
        }
        File media = (File) result;
        releaseOfflinePlayer(activity, status);
        s0.B_2 player = new s0.n_2(activity).a();
        // Both are read by onStop (position saved with the item) and by the licence watchdog
        // (app.tasks.DispatchRunnable kind 3), which stops playback once the lease fails.
        activity.player = player;
        activity.currentItem = download;
        PlayerView playerView = new PlayerView(activity, null);
        playerView.setUseController(true);
        playerView.setPlayer(player);
        playerView.setTag(PLAYER_TAG);
        ViewGroup parent = status.getParent() instanceof ViewGroup ? (ViewGroup) status.getParent() : null;
        if (parent != null) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = Math.min(width * 9 / 16, activity.getResources().getDisplayMetrics().heightPixels * 3 / 5);
            parent.addView(playerView, parent.indexOfChild(status) + 1, new LinearLayout.LayoutParams(-1, height));
        }
        l0.z_2 localConfig = new l0.z_2(Uri.fromFile(media), null, null, null, Collections.EMPTY_LIST, com.google.common.collect.ImmutableList.of(), -9223372036854775807L);
        l0.D_2 mediaItem = new l0.D_2(download.optString("id"), new l0.w_2(new l0.D_2.ClippingConfiguration.Builder()), localConfig, new l0.y_2(new l0.x_2()), l0.G_2.y, l0.A_2.a);
        player.f0();
        java.util.ArrayList mediaSources = player.s(com.google.common.collect.ImmutableList.of(mediaItem));
        player.f0();
        player.T(mediaSources, -1, -9223372036854775807L, true);
        player.N();
        // Resume where the last offline session stopped (ms, written by onStop).
        long position = download.optLong("position");
        long duration = download.optLong("duration");
        if (position > 0 && (duration <= 0 || position < duration - 5000)) {
            player.l(5, position);
        }
        player.V(true);
        status.setText("Spelar offline: " + download.optString("title"));
        playerView.requestFocus();
    }

    /** Releases a player from an earlier "Spela offline" and removes its view. */
    private static void releaseOfflinePlayer(DownloadsActivity activity, TextView status) {
        s0.B_2 previous = activity.player;
        if (previous != null) {
            previous.O();
            activity.player = null;
        }
        if (status.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) status.getParent();
            View old = parent.findViewWithTag(PLAYER_TAG);
            if (old != null) {
                parent.removeView(old);
            }
        }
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
        if (failureOf(result) == null) {
            // Posted before the result text, so the row's item carries the new lease from then on.
            activity.runOnUiThread(new ServerSyncRunnable(activity, result, item, null, 6));
        }
        activity.runOnUiThread(new DispatchTask(activity, status, result));
    }

    private void mergeLease() {
        JSONObject renewed = (JSONObject) this.second;
        JSONObject item = (JSONObject) this.third;
        try {
            // Only the lease fields: the position may have been saved on stop meanwhile.
            for (String key : new String[] {"leasedAt", "expiresAt", "plusUntil", "key"}) {
                if (renewed.has(key)) {
                    item.put(key, renewed.get(key));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void accountDeleted() {
        MainActivity activity = (MainActivity) this.first;
        Object result = this.second;
        EditText passwordField = (EditText) this.third;
        g.f_2 dialog = (g.f_2) this.fourth;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Throwable error = failureOf(result);
        if (error != null) {
            String message = error.getMessage();
            passwordField.setError(message == null || message.isBlank() ? "Kontot kunde inte tas bort." : message);
            // PasswordSubmitListener disabled it before sending.
            if (dialog.q.i != null) {
                dialog.q.i.setEnabled(true);
            }
            return;
        }
        dialog.dismiss();
        // Local sign-out as MainActionHandler kind 10, without the logout request: the account
        // and its session no longer exist on the server.
        activity.requestCounter++;
        activity.getPrefs().edit().remove("account_cookie_v2").remove("offline_profile").apply();
        File offline = new File(activity.getFilesDir(), "offline-library");
        File[] files = offline.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        activity.profileChosen = false;
        activity.currentProfile = null;
        activity.serverStatus = null;
        activity.items = kotlin.collections.CollectionsKt.emptyList();
        activity.password = "";
        activity.query = "";
        activity.page = "Hem";
        activity.loginError = null;
        activity.loggingIn = false;
        activity.render();
        Toast.makeText(activity, "Kontot har tagits bort.", Toast.LENGTH_LONG).show();
    }
}
