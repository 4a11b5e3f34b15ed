/*
 * Builds a screen of offline copies and plays them back, keeping each copy's playback position.
 * showDownloads rebuilds the whole view from storage. It shows an optional download button for a
 * LibraryItem passed in the intent, then, for each stored item, its title, lease state, and play,
 * renew and remove buttons, all sharing one status line. While a player exists, onStop saves its
 * position through storePosition, releases the player, deletes the cached media file and sets
 * resumeOnReturn so that the next onResume rebuilds the list.
 */
package se.sytania.dcostream;

import app.tasks.DispatchRunnable;

import app.ui.ButtonClickListener;
import app.ui.DownloadsActivityLambda;
import app.ui.PlaybackStartLambda;
import app.ui.NoOpLambda;
import app.ui.LibraryItem;
import app.ui.ApiClient;
import app.ui.ClickDelegate;
import app.ui.BackupTask;

import kotlin.Lazy;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.media3.exoplayer.ExoPlayerImpl;

public final class DownloadsActivity extends AppCompatActivity {

    /**
     * Posted on the main handler in onResume and removed in onStop, so it is only queued while the
     * activity is between those two calls.
     */
    public final DispatchRunnable progressTicker;
    public final Lazy store;

    public ExoPlayerImpl player;
    public JSONObject currentItem;

    /**
     * Set in onDestroy; volatile so that a thread other than the main one sees the write without
     * locking.
     */
    public volatile boolean destroyed;

    /**
     * Set by onStop only when a player was open, and cleared by the next onResume, which then
     * calls showDownloads to rebuild the screen.
     */
    public boolean resumeOnReturn;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One background thread, so tasks submitted here run one at a time in submit order; onDestroy
     * stops it with shutdownNow.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DownloadsActivity() {
        // Both objects keep a reference to this activity; the lazy value is built on first access,
        // not here before onCreate.
        this.store = kotlin.LazyKt.lazy(new DownloadsActivityLambda(this, 0));
        this.progressTicker = new DispatchRunnable(this, 3);
    }

    public static final Button createButton(DownloadsActivity activity, LinearLayout parent, String label, Function0 clickAction) {
        Button button = new Button(activity);
        button.setText(label);
        // Turns off the default all-caps styling so labels show exactly as written.
        button.setAllCaps(false);
        button.setOnClickListener(new ClickDelegate(clickAction, 1));
        parent.addView(button);
        return button;
    }

    public static final TextView createTextView(DownloadsActivity activity, LinearLayout parent, String text) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16.0f);
        textView.setPadding(0, 12, 0, 12);
        parent.addView(textView);
        return textView;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showDownloads();
    }

    @Override
    public final void onDestroy() {
        this.destroyed = true;
        // shutdownNow interrupts a running task and drops queued ones, so work started from this
        // screen does not keep running after it is destroyed.
        this.executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.mainHandler.post(this.progressTicker);
        if (this.resumeOnReturn) {
            this.resumeOnReturn = false;
            showDownloads();
        }
    }

    @Override
    public final void onStop() {
        try {
            this.mainHandler.removeCallbacks(this.progressTicker);
            ExoPlayerImpl player = this.player;
            if (player != null) {
                // The position must be read before release() below, because the player field is
                // then cleared and the released player is not used again.
                storePosition();
                this.resumeOnReturn = true;
            }
            if (player != null) {
                player.release();
            }
            this.player = null;
            // Runs on every stop, whether or not a player was open; File.delete just returns false
            // when the file is absent.
            new File(getCacheDir(), "offline-playback.media").delete();
            super.onStop();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Stores the playing copy's position with its offline item, on leaving and before another copy
     * starts (both with a player); pendingProgress uploads it at the next sign-in.
     */
    public final void storePosition() throws JSONException {
        // With no current item nothing is written, so stopping without a selected copy leaves the
        // stored files unchanged.
        JSONObject item = this.currentItem;
        if (item != null) {
            // Store the playback position with the offline item
            item.put("position", player.getCurrentPosition());
            item.put("duration", player != null ? player.getDuration() : 0L);
            item.put("pendingProgress", true);
            // Overwrites the item's own JSON file named after its id: id abc is written to
            // offline-library/abc.json under the files dir. getString throws JSONException if id
            // is absent.
            File itemFile = new File(getFilesDir(), "offline-library/" + item.getString("id") + ".json");
            kotlin.io.FilesKt.writeText(itemFile, item.toString(), kotlin.text.Charsets.UTF_8);
        }
    }

    public final void showDownloads() {
        try {
            LinearLayout linearLayout;
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(24, 24, 24, 24);
            column.setBackgroundColor(-16183787);
            ScrollView scrollView = new ScrollView(this);
            scrollView.addView(column);
            // Replaces whatever was on screen, so each call rebuilds the full list rather than
            // updating existing rows.
            setContentView(scrollView);
            createButton(this, column, "\u2190 Tillbaka", new DownloadsActivityLambda(this, 1));
            createTextView(this, column, "Nedladdningar \u00b7 DCO Plus");
            createTextView(this, column, "Kopiorna sparas krypterat på denna enhet i upp till 7 dagar, längst till Plus-periodens slut. Nedladdningar hör till din vuxenprofil. Behåll skärmen öppen under nedladdning. Externa undertextfiler följer inte med.");
            // Starts empty and is passed to the download listener and to each item's play and
            // renew actions.
            final TextView textViewCreateTextView = createTextView(this, column, "");
            Serializable extra = getIntent().getSerializableExtra("download_item");
            // A missing extra, or one that is not a LibraryItem, yields null, and then no download
            // button is added.
            final LibraryItem libraryItem = extra instanceof LibraryItem ? (LibraryItem) extra : null;
            if (libraryItem != null) {
                // Created with a no-op action, then given a ButtonClickListener that also holds
                // this button and the status line.
                final Button downloadButton = createButton(this, column, "Ladda ner " + libraryItem.title, NoOpLambda.INSTANCE);
                downloadButton.setOnClickListener(new ButtonClickListener(this, downloadButton, textViewCreateTextView, libraryItem, 0));
            }
            List<JSONObject> listListOfflineItems = ApiClient.listOfflineItems(this);
            // Both branches add to the same column; for an empty list only the placeholder appears
            // and the loop below adds nothing.
            if (listListOfflineItems.isEmpty()) {
                linearLayout = column;
                createTextView(this, linearLayout, "Inga nedladdade titlar i den här profilen.");
            } else {
                linearLayout = column;
            }
            Iterator<JSONObject> it = listListOfflineItems.iterator();
            while (it.hasNext()) {
                JSONObject next = it.next();
                final JSONObject jSONObject = next;
                // The lease is checked at draw time, so the label reflects only this rebuild; a
                // missing title throws JSONException, which is rethrown unchecked.
                createTextView(this, linearLayout, next.getString("title") + " · " + (ApiClient.isOfflineLeaseValid(this, next) ? "Tillgänglig offline" : "Behöver förnyas"));
                createButton(this, linearLayout, "Spela offline", new PlaybackStartLambda(textViewCreateTextView, this, jSONObject));
                createButton(this, linearLayout, "Förnya (internet krävs)", new PlaybackStartLambda(this, jSONObject, textViewCreateTextView));
                createButton(this, linearLayout, "Ta bort", new BackupTask(2, this, jSONObject));
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception propagates
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
