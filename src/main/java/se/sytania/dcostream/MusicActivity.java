/*
 * Builds a music player screen in code, drives a media3 ExoPlayer from a queue of library items,
 * and keeps the on-screen controls in step with playback. onCreate lays out cover art, title and
 * artist text, a position seek bar, transport buttons, a volume bar and a scrollable queue list.
 * When the screen is at least 700 dp wide these sit side by side; otherwise they are stacked.
 * onCreate then builds the player with a cookie-aware media source factory, registers a
 * PlayerEventListener, submits a CatalogLoader task to the background executor and posts
 * progressUpdater to the main thread. updateNowPlaying and updatePlaybackControls read the shared
 * queue and player fields to refresh the views, so they rely on onCreate having created both.
 */
package se.sytania.dcostream;

import A.g_2;

import app.ui.CookieDataSourceFactory;
import D0.o_2;

import coil.ImageLoader;

import kotlin.Lazy;

import Z2.e_2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.tasks.DispatchRunnable;

import app.ui.BitmapPalette;
import app.ui.ClickDelegate;
import app.ui.FocusColorListener;
import app.ui.IconDrawable;
import app.ui.LibraryItem;
import app.ui.PlayerCommand;
import app.ui.PlayerEventListener;
import app.ui.SeekBarListener;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ImageRequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.CatalogLoader;

import o0.a_2;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import androidx.media3.exoplayer.ExoPlayerImpl;
import s0.n_2;

public class MusicActivity extends AppCompatActivity {
    /**
     * Single worker thread, so tasks submitted here run one at a time in submission order;
     * onDestroy interrupts it with shutdownNow.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Main-thread handler; onDestroy clears everything posted to it, progressUpdater included.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public LinearLayout rootLayout;
    public ExoPlayerImpl player;
    /**
     * Positions in this list must match the player's media item indexes, because both update
     * methods look items up by getCurrentMediaItemIndex. An out-of-range index yields null through
     * getOrNull rather than throwing.
     */
    public List<LibraryItem> queue = CollectionsKt.emptyList();
    public TextView statusView;
    public ImageView coverImage;
    public TextView titleView;
    public TextView artistView;
    public TextView timeView;
    public SeekBar seekBar;
    /**
     * While true, updatePlaybackControls leaves the seek bar's progress alone, so a drag in
     * progress is not overwritten.
     */
    public boolean isSeeking;
    public ImageButton playButton;
    public LinearLayout queueLayout;
    /**
     * Computed on the first getValue call in updateNowPlaying, then reused for every later cover
     * request.
     */
    public final Lazy cookieHeader = kotlin.LazyKt.lazy(new PlayerCommand(this, 0));
    public final DispatchRunnable progressUpdater = new DispatchRunnable(this, 6);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setPadding(toPixels(20), toPixels(16), toPixels(20), toPixels(16));
        rootLayout.setBackgroundColor(BitmapPalette.defaultColor);

        ImageButton backButton = createControlButton("‹", "Tillbaka", new PlayerCommand(this, 2));
        rootLayout.addView(backButton, new LinearLayout.LayoutParams(toPixels(48), toPixels(48)));
        // Chooses the layout: 700 dp or more places the queue beside the player, anything narrower
        // stacks it below.
        boolean wide = getResources().getConfiguration().screenWidthDp >= 700;
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(wide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        LinearLayout left = new LinearLayout(this);
        left.setOrientation(LinearLayout.VERTICAL);
        left.setGravity(Gravity.CENTER_HORIZONTAL);
        left.setPadding(toPixels(12), 0, toPixels(12), toPixels(12));

        // Cover image
        coverImage = new ImageView(this);
        coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        coverImage.setContentDescription("Albumomslag");
        coverImage.setImageDrawable(new IconDrawable("Musik", Color.WHITE, toPixels(100)));
        // On wide screens the cover follows the screen height, clamped to 100–260 dp. For example,
        // 500 dp gives 180, 800 dp gives 480 and is capped at 260, and 380 dp gives 60 and is
        // raised to 100. Narrow screens always use 230 dp.
        int coverSize = wide ? Math.max(100, Math.min(260, getResources().getConfiguration().screenHeightDp - 320)) : 230;
        left.addView(coverImage, new LinearLayout.LayoutParams(toPixels(coverSize), toPixels(coverSize)));
        titleView = createTextView("Musik", 22);
        titleView.setMaxLines(2);
        left.addView(titleView);
        artistView = createTextView("Ditt musikbibliotek", 14);
        artistView.setMaxLines(2);
        left.addView(artistView);
        // Created here but added further down, below the volume bar.
        statusView = createTextView("Hämtar musik …", 12);

        // Seek bar
        seekBar = new SeekBar(this);
        // Progress is in thousandths of the track, which updatePlaybackControls computes from
        // position and duration.
        seekBar.setMax(1000);
        seekBar.setContentDescription("Spola i låten");
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
        left.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPixels(36)));
        timeView = createTextView("0:00 / 0:00", 12);
        left.addView(timeView);

        // Playback controls
        LinearLayout controls = new LinearLayout(this);
        controls.setGravity(Gravity.CENTER);
        ImageButton shuffleButton = createControlButton("⤨", "Blanda av", new PlayerCommand(this, 6));
        controls.addView(shuffleButton, new LinearLayout.LayoutParams(toPixels(48), toPixels(48)));
        ImageButton prevButton = createControlButton("Ⅰ◀", "Föregående låt", new PlayerCommand(this, 3));
        controls.addView(prevButton, new LinearLayout.LayoutParams(toPixels(48), toPixels(48)));
        // Kept in a field because updatePlaybackControls swaps its icon and description on each
        // refresh.
        playButton = createControlButton("▶", "Spela", new PlayerCommand(this, 4));
        controls.addView(playButton, new LinearLayout.LayoutParams(toPixels(60), toPixels(48)));
        ImageButton nextButton = createControlButton("▶Ⅰ", "Nästa låt", new PlayerCommand(this, 1));
        controls.addView(nextButton, new LinearLayout.LayoutParams(toPixels(48), toPixels(48)));
        ImageButton repeatButton = createControlButton("↻", "Repetera av", new PlayerCommand(this, 5));
        controls.addView(repeatButton, new LinearLayout.LayoutParams(toPixels(48), toPixels(48)));
        left.addView(controls);
        SeekBar volume = new SeekBar(this);
        volume.setMax(100);
        // Volume runs from 0 to 100 and starts at full.
        volume.setProgress(100);
        volume.setContentDescription("Volym");
        volume.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
        left.addView(volume, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPixels(30)));
        left.addView(statusView);
        queueLayout = new LinearLayout(this);
        queueLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView queueScroll = new ScrollView(this);
        queueScroll.addView(queueLayout);
        queueScroll.setFillViewport(true);
        // Wide: player and queue share the width 1 to 1.2 and fill the remaining height. Narrow:
        // both scroll together inside an outer ScrollView, and the queue gets a fixed 420 dp
        // height.
        if (wide) {
            content.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            content.addView(queueScroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.2f));
            rootLayout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            content.addView(left);
            content.addView(queueScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPixels(420)));
            ScrollView scroller = new ScrollView(this);
            scroller.addView(content);
            rootLayout.addView(scroller, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(rootLayout);

        // Player engine
        e_2 dataSourceFactory = new e_2(24, new g_2(5), new CookieDataSourceFactory(6, Uri.parse(app.ui.ApiClient.baseUrl(this)), this));
        n_2 builder = new n_2(this);
        androidx.media3.exoplayer.source.DefaultMediaSourceFactory mediaSourceFactory = new androidx.media3.exoplayer.source.DefaultMediaSourceFactory(new CookieDataSourceFactory(7, this, dataSourceFactory));
        a_2.checkState(!builder.buildCalled);
        builder.mediaSourceFactorySupplier = new o_2(mediaSourceFactory, 1);
        ExoPlayerImpl engine = builder.build();
        engine.setAudioAttributes(new androidx.media3.common.AudioAttributes(2));
        // The noisy-audio manager is touched directly, so the thread check runs first and the call
        // is skipped for a released player.
        engine.verifyApplicationThread();
        if (!engine.playerReleased) {
            engine.audioBecomingNoisyManager.setEnabled(true);
        }
        engine.listeners.add(new PlayerEventListener(this));
        player = engine;
        // These tags let updatePlaybackControls find the shuffle and repeat buttons through
        // findViewWithTag without keeping fields for them.
        shuffleButton.setTag("shuffle");
        repeatButton.setTag("repeat");
        executor.execute(new CatalogLoader(this, 11));
        mainHandler.post(progressUpdater);
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message, so nothing posted runs after
        // the views are gone.
        mainHandler.removeCallbacksAndMessages(null);
        executor.shutdownNow();
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (player != null) {
            // Pauses without releasing when the screen is no longer visible; the player and queue
            // survive until onDestroy.
            player.setPlayWhenReady(false);
        }
    }

    /**
     * The icon string picks the label drawn by IconDrawable, and any unmatched icon, "▶" included,
     * falls back to "Spela". The description serves as both the accessibility text and the
     * tooltip. Clicks are forwarded to the command through ClickDelegate.
     */
    public final ImageButton createControlButton(String icon, String description, kotlin.jvm.functions.Function0 command) {
        ImageButton button = new ImageButton(this);
        String label;
        label = switch (icon) {
            case "‹" -> "Tillbaka";
            case "Ⅰ◀" -> "Föregående";
            case "▶Ⅰ" -> "Nästa";
            case "⤨" -> "Blanda";
            case "↻" -> "Repetera";
            default -> "Spela";
        };
        int iconSize = toPixels(26);
        button.setImageDrawable(new IconDrawable(label, Color.WHITE, iconSize));
        button.setContentDescription(description);
        button.setTooltipText(description);
        button.setMinimumWidth(0);
        button.setPadding(0, 0, 0, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.TRANSPARENT);
        background.setCornerRadius(toPixels(25));
        button.setBackground(background);
        button.setOnFocusChangeListener(new FocusColorListener(0));
        button.setOnClickListener(new ClickDelegate(command, 4));
        return button;
    }

    public final int toPixels(int dp) {
        // Scales dp by display density and truncates: 20 dp at density 2.625 gives 52.5, stored as
        // 52.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final void updateNowPlaying() {
        // With no player the index is -1, getOrNull returns null, and the method does nothing.
        LibraryItem item = (LibraryItem) CollectionsKt.getOrNull(queue, player != null ? player.getCurrentMediaItemIndex() : -1);
        if (item == null) {
            return;
        }

        // Populate data
        statusView.setText(item.musicProvider.equals("TheAudioDB") ? "Albuminformation: TheAudioDB" : queue.size() + " låtar");
        titleView.setText(item.title);
        String artist = item.artist;
        // A blank artist becomes "Okänd artist", and a blank album is dropped by the filter below.
        // For example, artist "" with album "X" shows "Okänd artist · X", and artist "A" with
        // album "" shows just "A".
        Iterable parts = CollectionsKt.listOf(new String[]{StringsKt.isBlank(artist) ? "Okänd artist" : artist, item.album});
        ArrayList<String> visibleParts = new ArrayList<>();
        for (Object part : parts) {
            if (!StringsKt.isBlank((String) part)) {
                visibleParts.add((String) part);
            }
        }
        artistView.setText(CollectionsKt.joinToString(visibleParts, " · ", "", "", -1, "...", null));
        ImageLoader imageLoader = coil.Coil.imageLoader(coverImage.getContext());
        coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(coverImage.getContext());
        String poster = item.poster;
        requestBuilder.data = poster;
        requestBuilder.target(coverImage);
        // The session cookie is attached only to poster URLs under the API's /api/media/ path, so
        // other image hosts never receive it.
        if (poster != null && StringsKt.startsWith(poster, app.ui.ApiClient.baseUrl(this) + "/api/media/", false)) {
            String cookie = (String) cookieHeader.getValue();
            okhttp3.Headers.Builder headers = requestBuilder.headers;
            if (headers == null) {
                headers = new okhttp3.Headers.Builder();
                requestBuilder.headers = headers;
            }
            headers.set("Cookie", cookie);
        }
        // Hardware bitmaps are turned off, so the decoded image stays in software memory where its
        // pixels can be read.
        requestBuilder.allowHardware = Boolean.FALSE;
        requestBuilder.listener = new ImageRequestListener(this, 19);
        imageLoader.enqueue(requestBuilder.build());
        // Starts at child 1, so child 0 is never highlighted. A row counts as current when its tag
        // equals the item id; it then gets full opacity and a faint white tint, while the other
        // rows are dimmed.
        for (int index = 1; index < queueLayout.getChildCount(); index++) {
            View row = queueLayout.getChildAt(index);
            row.setSelected(Objects.equals(row.getTag(), item.id));
            float alpha = row.isSelected() ? 1 : 0.72f;
            row.setAlpha(alpha);
            int background = row.isSelected() ? 0x22ffffff : Color.TRANSPARENT;
            row.setBackgroundColor(background);
        }
        updatePlaybackControls();
    }

    public final TextView createTextView(String text, float size) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, toPixels(4), 0, toPixels(4));
        return view;
    }

    public final void updatePlaybackControls() {
        long duration;
        if (player == null) {
            return;
        }

        // Playback controls
        String icon = player.isPlaying() ? "Pausa" : "Spela";
        playButton.setImageDrawable(new IconDrawable(icon, Color.WHITE, toPixels(30)));
        String contentDescription = player.isPlaying() ? "Pausa" : "Spela";
        playButton.setContentDescription(contentDescription);

        // Seek bar
        int progress;
        // When the player does not yet report a duration, the item's duration in seconds is used:
        // 215.5 s becomes 215500 ms. With neither available the duration is 0.
        if (player.getDuration() > 0) {
            duration = player.getDuration();
        } else {
            LibraryItem item = (LibraryItem) CollectionsKt.getOrNull(queue, player.getCurrentMediaItemIndex());
            duration = (long)((item != null ? item.duration : 0.0) * 1000);
        }
        if (!isSeeking) {
            if (duration > 0) {
                // Maps the position onto the 0–1000 bar: 60000 ms into a 240000 ms track gives
                // 250.
                progress = (int)(player.getCurrentPosition() * 1000 / duration);
            } else {
                progress = 0;
            }
            seekBar.setProgress(progress);
        }
        timeView.setText(formatDuration(player.getCurrentPosition()) + " / " + formatDuration(duration));
        ImageButton shuffleButton = rootLayout.findViewWithTag("shuffle");
        if (shuffleButton != null) {
            // Shuffle and repeat state are read as fields, so the thread check precedes each read.
            player.verifyApplicationThread();
            boolean shuffleEnabled = player.shuffleModeEnabled;
            float alpha = shuffleEnabled ? 1 : 0.5f;
            shuffleButton.setAlpha(alpha);
            player.verifyApplicationThread();
            String description = player.shuffleModeEnabled ? "Blanda på" : "Blanda av";
            shuffleButton.setContentDescription(description);
        }
        ImageButton repeatButton = rootLayout.findViewWithTag("repeat");
        if (repeatButton != null) {
            player.verifyApplicationThread();
            int repeatMode = player.repeatMode;
            // Any non-zero repeat mode counts as on.
            float alpha = repeatMode != 0 ? 1 : 0.5f;
            repeatButton.setAlpha(alpha);
            player.verifyApplicationThread();
            String description = player.repeatMode != 0 ? "Repetera på" : "Repetera av";
            repeatButton.setContentDescription(description);
        }
    }

    public static String formatDuration(long milliseconds) {
        // Negative positions show as 0:00, and minutes are not wrapped into hours: 125000 ms gives
        // "2:05" and 3725000 ms gives "62:05".
        long seconds = (milliseconds < 0 ? 0 : milliseconds) / 1000;
        long minutes = seconds / 60;
        long rest = seconds % 60;
        return minutes + ":" + StringsKt.padStart(String.valueOf(rest), 2, '0');
    }
}
