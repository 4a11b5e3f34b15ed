/*
 * Shows a filterable list of live TV channels and plays a chosen channel instead of the list.
 * onCreate needs a non-blank cookie from the intent. It builds the header controls and a
 * scrollable channel column, then has loadChannels fetch channels on a single background thread
 * with a response handler. renderChannelList redraws rows from the channels field, filtered by
 * favoritesOnly and searchQuery, and draws nothing while a player exists. releasePlayer returns
 * the screen to list mode and runs on back press, stop and destroy.
 */
package se.sytania.dcostream;

import app.dispatch.DispatchTask;

import app.ui.CheckedChangeRouter;
import app.ui.ChannelsResponseHandler;
import app.ui.ChannelListActions;
import app.ui.TextChangeWatcher;
import app.ui.ChannelPlayTask;
import app.ui.ClickDelegate;

import kotlin.collections.CollectionsKt;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import kotlin.text.StringsKt;

import androidx.media3.exoplayer.ExoPlayerImpl;

public final class LiveTvActivity extends AppCompatActivity {

    public LinearLayout rootLayout;

    public TextView statusView;

    public LinearLayout channelListLayout;

    public ExoPlayerImpl player;

    public PlayerView playerView;
    public boolean favoritesOnly;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Empty until onCreate copies the intent value; a blank value ends the activity at once.
     */
    public String cookie = "";

    /**
     * Held as Object and cast to List and Iterable when rendered, so any value stored here must be
     * a list of JSONObject.
     */
    public Object channels = CollectionsKt.emptyList();

    public String searchQuery = "";

    /**
     * Only builds the view; each caller adds it to a layout itself.
     */
    public static TextView createTextView(LiveTvActivity activity, String text) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(16.0f);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(12, 12, 12, 12);
        return textView;
    }

    @Override
    public final void onBackPressed() {
        // While playing, back closes the player and shows the list again instead of leaving the
        // screen.
        if (this.player != null) {
            releasePlayer();
            renderChannelList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String cookie = getIntent().getStringExtra("cookie");
        if (cookie == null) {
            cookie = "";
        }
        this.cookie = cookie;
        // Finishing before any view is built leaves rootLayout, statusView and channelListLayout
        // null; onStart and releasePlayer both check for null before use.
        if (StringsKt.isBlank(cookie)) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(16, 32, 16, 16);
        root.setBackgroundColor(Color.rgb(9, 13, 21));
        this.rootLayout = root;
        setContentView(root);
        this.rootLayout.addView(createButton("← Live TV", new ChannelListActions(this, 0)));
        this.statusView = createTextView(this, "");
        this.rootLayout.addView(this.statusView);
        this.rootLayout.addView(createButton("Importera M3U-lista", new ChannelListActions(this, 1)));
        this.rootLayout.addView(createButton("Ta bort kanalistan", new ChannelListActions(this, 2)));
        EditText editText = new EditText(this);
        editText.setHint("Sök kanaler");
        editText.setTextColor(Color.WHITE);
        editText.setHintTextColor(Color.LTGRAY);
        editText.addTextChangedListener(new TextChangeWatcher(this, 0));
        this.rootLayout.addView(editText);
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText("Favoriter");
        checkBox.setTextColor(Color.WHITE);
        checkBox.setOnCheckedChangeListener(new CheckedChangeRouter(this, 0));
        this.rootLayout.addView(checkBox);
        LinearLayout channelList = new LinearLayout(this);
        channelList.setOrientation(LinearLayout.VERTICAL);
        this.channelListLayout = channelList;
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(this.channelListLayout);
        // Height 0 with weight 1 makes the scroll view fill the space left below the header
        // controls, so only the channel list scrolls.
        this.rootLayout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        // Called after statusView exists, because loadChannels writes to it; the initial load
        // passes a null request.
        loadChannels(null, new ChannelsResponseHandler(this, 0));
    }

    @Override
    public final void onDestroy() {
        releasePlayer();
        this.executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Null only when onCreate finished early; otherwise redraws, which also brings the list
        // back after onStop released the player.
        if (this.channelListLayout != null) {
            renderChannelList();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Releasing on every stop means playback never continues while the activity is not
        // visible; the next onStart draws the list.
        releasePlayer();
    }

    public final Button createButton(String label, final Function0 clickAction) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new ClickDelegate(clickAction, 2));
        return button;
    }

    public final void loadChannels(JSONObject request, final Function1 channelLoadCallback) {
        // Set on the calling thread before the task is queued; with one executor thread,
        // overlapping loads run in submit order.
        this.statusView.setText("Laddar …");
        this.executor.execute(new DispatchTask(this, request, channelLoadCallback));
    }

    public final void renderChannelList() {
        LinearLayout channelList = this.channelListLayout;
        // Does nothing before the layout is built or while a player exists.
        if (channelList != null && this.player == null) {
            channelList.removeAllViews();
            // The placeholder shows only when no channels are stored at all; if the filter hides
            // every channel, the list is left blank.
            if (((List<?>) this.channels).isEmpty()) {
                this.channelListLayout.addView(createTextView(this, "Inga kanaler ännu. Importera din M3U-lista."));
            }
            // Keep channels matching the favourites filter and the search text
            ArrayList<JSONObject> visibleChannels = new ArrayList<>();
            for (Object item : (Iterable<?>) this.channels) {
                JSONObject channel = (JSONObject) item;
                // The search is a case-insensitive substring test on name and group joined with no
                // separator, so an empty query keeps every channel. For name SVT1 and group News,
                // the query t1n matches across the join in SVT1News.
                if ((this.favoritesOnly && !channel.optBoolean("favorite"))
                        || !StringsKt.contains(Intrinsics.stringPlus(channel.optString("name"), channel.optString("group")), this.searchQuery, true)) {
                    continue;
                }
                visibleChannels.add(channel);
            }
            for (JSONObject channel : visibleChannels) {
                LinearLayout row = new LinearLayout(this);
                // Zero width with weight 1 lets the play button take all the width the star button
                // does not use.
                row.addView(createButton("\u25b6 " + channel.optString("name"), new ChannelPlayTask(this, channel, 0)),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                row.addView(createButton(channel.optBoolean("favorite") ? "\u2605" : "\u2606", new ChannelPlayTask(this, channel, 1)));
                this.channelListLayout.addView(row);
            }
        }
    }

    public final void releasePlayer() {
        PlayerView playerView = this.playerView;
        if (playerView != null) {
            // The view is detached before release so it holds no released player. Clearing both
            // fields makes repeated calls harmless and marks list mode for renderChannelList and
            // onBackPressed.
            playerView.setPlayer(null);
        }
        this.playerView = null;
        ExoPlayerImpl player = this.player;
        if (player != null) {
            player.release();
        }
        this.player = null;
    }

}
