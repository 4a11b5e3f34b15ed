package se.sytania.dcostream;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.ResolvingDataSource;
import androidx.media3.ui.PlayerView;

import app.compat.CompatUtil;
import app.dispatch.DispatchTask;
import app.ui.ApiClient;
import app.ui.ApiMediaDataSource;
import app.ui.ClickDelegate;
import app.ui.CreditsMark;
import app.ui.DialogClickHandler;
import app.ui.FocusColorListener;
import app.ui.LibraryItem;
import app.ui.PeriodicPlayerTask;
import app.ui.PlaybackLoadTask;
import app.ui.PlaybackRunnable;
import app.ui.PlayerAction;
import app.ui.PlayerButtonClick;
import app.ui.PlayerCancelListener;
import app.ui.PlayerDialogListener;
import app.ui.PlayerInsetsListener;
import app.ui.PlayerListener;
import app.ui.PlayerLongClick;
import app.ui.PlayerToastTask;
import app.ui.PreDrawHeaderListener;
import app.ui.Subtitle;
import app.ui.SubtitleDataSource;
import app.ui.TrackSelectionClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * The video player. It is started with the extras title, stream_url, auth_token (the account
 * cookie, sent with every server request of the player), media_id, position (ms to resume from),
 * is_episode and the parallel lists subtitle_titles / subtitle_urls. The stream URL first goes
 * through the ad decision (PlaybackLoadTask → BackgroundTask kind 3 → startPlayback); meanwhile
 * DispatchTask kind 8 fetches the intro range, the credits marks and the next episode, which come
 * back through applyStream. Progress is reported every 15 s, when playback ends, on "next
 * episode" and when the screen is left. All state lives in public fields that the helper classes
 * in app.ui read and write.
 */
public final class PlayerActivity extends androidx.appcompat.app.AppCompatActivity {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Server calls of the player: ad decision, stream info, progress, credits, pause ad. */
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    public final PeriodicPlayerTask skipTicker = new PeriodicPlayerTask(0, this);
    public final PeriodicPlayerTask progressTicker = new PeriodicPlayerTask(1, this);

    public androidx.media3.exoplayer.ExoPlayerImpl player;
    public PlayerView playerView;
    public View lockOverlay;
    public Button lockButton;
    public Button skipIntroButton;
    public Button nextEpisodeButton;
    public LinearLayout pauseAdView;
    public TextView pauseLabel;
    public ImageView pauseImage;
    public androidx.appcompat.app.AlertDialog startDialog;

    public String title = "";
    public String streamUrl = "";
    public String authToken = "";
    public String mediaId = "";
    public long resumePosition;
    public boolean isEpisode;
    public List<Subtitle> subtitles = new ArrayList<>();

    /** Quality-change generation; a result whose id no longer matches is dropped. */
    public int qualityRequestId;
    /** Playback-start generation (matches PlaybackLoadTask's requestId). */
    public int startCount;
    /** The URL playing, from the ad decision or a quality change (null: stream_url as it is). */
    public String playingUrl;
    public boolean authDone;
    public boolean isResumed;
    /** Playback has finished: ended, or the next episode was chosen. */
    public boolean finished;
    /** The next-episode button was used; it is never shown again on this screen. */
    public boolean creditsDismissed;
    /** The viewer paused; the pause ad may show. */
    public boolean pauseAdEnabled;
    /** A pause ad was asked for during the current pause. */
    public boolean pauseAdRequested;
    /** Intro start and end in seconds, or null. */
    public Pair introRange;
    public CreditsMark skipMarks = new CreditsMark(null, null);
    public LibraryItem nextEpisode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        title = orEmpty(intent.getStringExtra("title"));
        streamUrl = orEmpty(intent.getStringExtra("stream_url"));
        authToken = orEmpty(intent.getStringExtra("auth_token"));
        mediaId = orEmpty(intent.getStringExtra("media_id"));
        resumePosition = intent.getLongExtra("position", 0L);
        isEpisode = intent.getBooleanExtra("is_episode", false);
        ArrayList<String> subtitleTitles = intent.getStringArrayListExtra("subtitle_titles");
        ArrayList<String> subtitleUrls = intent.getStringArrayListExtra("subtitle_urls");
        for (int index = 0; subtitleUrls != null && index < subtitleUrls.size(); index++) {
            subtitles.add(new Subtitle(subtitleTitles.get(index), subtitleUrls.get(index)));
        }

        buildViews();
        // 5894 = immersive sticky, fullscreen, hidden navigation, laid out behind the bars; the
        // insets listener keeps the overlays clear of them.
        getWindow().getDecorView().setSystemUiVisibility(5894);

        s0.n_2 builder = new s0.n_2(this);
        androidx.media3.exoplayer.source.DefaultMediaSourceFactory mediaSourceFactory = new androidx.media3.exoplayer.source.DefaultMediaSourceFactory(this::createDataSource);
        builder.mediaSourceFactorySupplier = () -> mediaSourceFactory;
        androidx.media3.exoplayer.ExoPlayerImpl engine = builder.build();
        engine.listeners.add(new PlayerListener(this, engine));
        player = engine;
        playerView.setPlayer(engine);

        // The stream URL goes through the ad decision on the io thread; cancelling the wait
        // dialog (PlayerCancelListener) makes its result stale.
        androidx.appcompat.app.AlertDialog.Builder waiting = new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(title);
        waiting.P.mMessage = "Förbereder uppspelning …";
        waiting.setNegativeButton("Tillbaka", new PlayerDialogListener(3, this));
        startDialog = waiting.create();
        startDialog.setOnCancelListener(new PlayerCancelListener(this));
        startDialog.show();
        ioExecutor.execute(new PlaybackLoadTask(this, streamUrl, false, ++startCount));
        // Intro range, credits marks and the next episode.
        ioExecutor.execute(new DispatchTask(this, authToken, mediaId, 8));
    }

    @Override
    public final void onStart() {
        super.onStart();
        mainHandler.post(skipTicker);
        mainHandler.postDelayed(progressTicker, 15000L);
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public final void onPause() {
        isResumed = false;
        // Leaving: the screen below refreshes (its onRestart) before this one's onStop.
        if (isFinishing()) {
            reportProgress();
        }
        super.onPause();
    }

    @Override
    public final void onStop() {
        mainHandler.removeCallbacks(skipTicker);
        mainHandler.removeCallbacks(progressTicker);
        // isResumed is already false, so this pause does not bring up the pause ad.
        player.setPlayWhenReady(false);
        reportProgress();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        startDialog.dismiss();
        playerView.setPlayer(null);
        player.release();
        player = null;
        // Queued reports still go out; nothing new is accepted.
        ioExecutor.shutdown();
        super.onDestroy();
    }

    /** The menu key opens the settings (PlayerAction 2), unless the controls are locked. */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && lockOverlay.getVisibility() != View.VISIBLE) {
            new PlayerAction(2, this).invoke();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ------------------------------------------------------------------------------------------
    // Views

    public final void buildViews() {
        boolean tv = isTelevision();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.rgb(9, 12, 18));

        PlayerView view = new PlayerView(this, null);
        view.setUseController(true);
        view.setContentDescription(title);
        playerView = view;
        root.addView(view, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        // Header: back, title and the player actions. It follows the controller's visibility.
        LinearLayout top = new LinearLayout(this);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable shade = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.argb(200, 9, 12, 18), Color.argb(0, 9, 12, 18)});
        top.setBackground(shade);
        top.addView(createButton("←", "Tillbaka", new PlayerButtonClick(6, this)));
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(tv ? 22f : 18f);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(dpToPx(8, this), 0, dpToPx(8, this), 0);
        top.addView(titleView, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f));
        top.addView(createButton("Ljud", "Välj ljudspår", new ClickDelegate(new PlayerAction(0, this), 5)));
        top.addView(createButton("Undertexter", "Välj undertexter", new ClickDelegate(new PlayerAction(1, this), 5)));
        top.addView(createButton("Inställningar", "Kvalitet, hastighet och bildformat", new PlayerButtonClick(0, this)));
        top.addView(createButton("Lås", "Lås kontrollerna", new ClickDelegate(new PlayerAction(3, this), 5)));
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.TOP);
        root.addView(top, headerParams);

        // Skip intro and the credits "next" button, above the control bar.
        LinearLayout skipRow = new LinearLayout(this);
        skipRow.setOrientation(LinearLayout.HORIZONTAL);
        skipIntroButton = createButton("Hoppa över intro", "Hoppa över intro", new PlayerButtonClick(4, this));
        skipIntroButton.setBackground(createPillBackground());
        skipIntroButton.setVisibility(View.GONE);
        skipRow.addView(skipIntroButton);
        nextEpisodeButton = createButton("Nästa avsnitt ▶", "Nästa avsnitt", new PlayerButtonClick(3, this));
        nextEpisodeButton.setBackground(createPillBackground());
        nextEpisodeButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        nextParams.setMarginStart(dpToPx(12, this));
        skipRow.addView(nextEpisodeButton, nextParams);
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        skipParams.setMarginEnd(dpToPx(24, this));
        skipParams.bottomMargin = dpToPx(96, this);
        root.addView(skipRow, skipParams);

        // Pause ad: "ANNONS · label", the image and a close button; shown only once the image
        // has loaded (ImageRequestListener kind 20 → revealPauseAd).
        LinearLayout ad = new LinearLayout(this);
        ad.setOrientation(LinearLayout.VERTICAL);
        ad.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable adBackground = new GradientDrawable();
        adBackground.setColor(Color.argb(230, 9, 12, 18));
        adBackground.setCornerRadius(dpToPx(14, this));
        ad.setBackground(adBackground);
        ad.setPadding(dpToPx(16, this), dpToPx(12, this), dpToPx(16, this), dpToPx(12, this));
        TextView adLabel = new TextView(this);
        adLabel.setTextColor(Color.rgb(200, 206, 218));
        adLabel.setTextSize(13f);
        adLabel.setText("ANNONS");
        pauseLabel = adLabel;
        ad.addView(adLabel);
        ImageView adImage = new ImageView(this);
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImage.setContentDescription("Annons");
        pauseImage = adImage;
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dpToPx(tv ? 480 : 300, this), dpToPx(tv ? 270 : 169, this));
        imageParams.topMargin = dpToPx(8, this);
        ad.addView(adImage, imageParams);
        Button closeAd = createButton("Stäng annonsen och spela", "Stäng annonsen och spela", new PlayerButtonClick(5, this));
        ad.addView(closeAd);
        ad.setVisibility(View.GONE);
        pauseAdView = ad;
        root.addView(ad, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));

        // Lock overlay: takes every touch while the controls are locked; a long press on its
        // button unlocks.
        FrameLayout overlay = new FrameLayout(this);
        overlay.setClickable(true);
        overlay.setOnClickListener(new PlayerButtonClick(1, this));
        Button unlock = createButton("🔒 Håll inne för att låsa upp", "Håll inne för att låsa upp", new PlayerButtonClick(2, this));
        unlock.setOnLongClickListener(new PlayerLongClick(this));
        unlock.setBackground(createPillBackground());
        lockButton = unlock;
        overlay.addView(unlock, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.END));
        overlay.setVisibility(View.GONE);
        lockOverlay = overlay;
        root.addView(overlay, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        setContentView(root);
        ViewCompat.setOnApplyWindowInsetsListener(root, new PlayerInsetsListener(this, dpToPx(8, this), headerParams, top));
        View controls = view.findViewById(R.id.exo_bottom_bar);
        root.getViewTreeObserver().addOnPreDrawListener(new PreDrawHeaderListener(this, controls, overlay, top));
    }

    public final Button createButton(String text, String description, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextColor(Color.WHITE);
        button.setTextSize(15f);
        button.setContentDescription(description);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setPadding(dpToPx(12, this), dpToPx(8, this), dpToPx(12, this), dpToPx(8, this));
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setFocusable(true);
        button.setOnFocusChangeListener(new FocusColorListener(2));
        button.setOnClickListener(listener);
        return button;
    }

    public final GradientDrawable createPillBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(220, 38, 57, 84));
        background.setCornerRadius(dpToPx(22, this));
        return background;
    }

    public static int dpToPx(int dp, PlayerActivity activity) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    public final boolean isTelevision() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /**
     * The header is shown with the control bar and hidden while the controls are locked.
     */
    public static void updateHeaderVisibility(PlayerActivity activity, View controls, View overlay, LinearLayout header) {
        boolean visible = controls != null && controls.getVisibility() == View.VISIBLE && overlay.getVisibility() != View.VISIBLE;
        int state = visible ? View.VISIBLE : View.INVISIBLE;
        if (header.getVisibility() != state) {
            header.setVisibility(state);
        }
    }

    public final void setControlsLocked(boolean locked) {
        lockOverlay.setVisibility(locked ? View.VISIBLE : View.GONE);
        playerView.setUseController(!locked);
        if (locked) {
            lockButton.requestFocus();
        } else {
            playerView.showController();
        }
        updateSkipButtons();
    }

    // ------------------------------------------------------------------------------------------
    // Starting playback

    /**
     * Plays the URL the ad decision gave (playingUrl), or stream_url when it gave none, from the
     * resume position.
     */
    public final void startPlayback() {
        startDialog.dismiss();
        String url = playingUrl != null ? playingUrl : ApiClient.resolve(streamUrl);
        playUrl(url, resumePosition, true);
        playerView.showController();
    }

    /**
     * Switches to another stream of the same title (a quality change), keeping the position and
     * whether it was playing.
     */
    public final void switchStream(String url) {
        playingUrl = url;
        playUrl(url, player.getCurrentPosition(), player.getPlayWhenReady());
    }

    public final void playUrl(String url, long positionMs, boolean play) {
        androidx.media3.common.MediaItem mediaItem = createMediaItem(url);
        player.verifyApplicationThread();
        ArrayList mediaSources = player.createMediaSources(Collections.singletonList(mediaItem));
        player.setMediaSourcesInternal(mediaSources, 0, positionMs, true);
        player.prepare();
        player.setPlayWhenReady(play);
    }

    /**
     * The media item with the external subtitles side-loaded as WebVTT (SubtitleDataSource
     * converts SRT files when the player reads them).
     */
    public final androidx.media3.common.MediaItem createMediaItem(String url) {
        ArrayList subtitleConfigurations = new ArrayList();
        for (Subtitle subtitle : subtitles) {
            String name = subtitle.title != null && !StringsKt.isBlank(subtitle.title) ? subtitle.title : subtitle.url;
            subtitleConfigurations.add(new androidx.media3.common.MediaItem.SubtitleConfiguration.Builder(Uri.parse(ApiClient.resolve(subtitle.url)))
                    .setMimeType("text/vtt")
                    .setLanguage(CompatUtil.languageCode(name))
                    .setLabel(CompatUtil.languageName(name))
                    .build());
        }
        androidx.media3.common.MediaItem.LocalConfiguration localConfiguration = new androidx.media3.common.MediaItem.LocalConfiguration(Uri.parse(url), null, null, null, Collections.EMPTY_LIST, com.google.common.collect.ImmutableList.copyOf(subtitleConfigurations), -9223372036854775807L);
        return new androidx.media3.common.MediaItem(mediaId, new androidx.media3.common.MediaItem.ClippingProperties(new androidx.media3.common.MediaItem.ClippingConfiguration.Builder()), localConfiguration, new androidx.media3.common.MediaItem.LiveConfiguration(new androidx.media3.common.MediaItem.LiveConfiguration.Builder()), androidx.media3.common.MediaMetadata.EMPTY, androidx.media3.common.MediaItem.RequestMetadata.EMPTY);
    }

    /**
     * Every read goes SubtitleDataSource → ApiMediaDataSource (direct connection when the server
     * offers it) → HTTP with the player's credentials on the server's own URLs.
     */
    public final DataSource createDataSource() {
        ResolvingDataSource upstream = new ResolvingDataSource(new DefaultHttpDataSource(), new app.ui.CookieDataSourceFactory(6, Uri.parse(ApiClient.baseUrl(this)), authToken));
        return new SubtitleDataSource(new ApiMediaDataSource(this, authToken, upstream));
    }

    /**
     * The result of DispatchTask kind 8 (through ServerSyncRunnable kind 5): the intro range
     * (seconds) or null, the credits marks (their values null when unknown) and the next episode
     * or null.
     */
    public final void applyStream(Pair stream, CreditsMark info, LibraryItem next) {
        introRange = stream;
        skipMarks = info;
        nextEpisode = next;
        nextEpisodeButton.setText(next != null ? "Nästa avsnitt ▶" : "Hoppa över eftertexter");
        nextEpisodeButton.setContentDescription(next != null ? "Nästa avsnitt: " + next.title : "Hoppa över eftertexter");
        updateSkipButtons();
    }

    // ------------------------------------------------------------------------------------------
    // Periodic work

    /**
     * Uploads the position through PlaybackRunnable on the io thread (its id slot carries the
     * credential, its type slot the media id, as ApiClient.reportProgress takes them).
     */
    public final void reportProgress() {
        double position = player.getCurrentPosition() / 1000.0;
        long durationMs = player.getDuration();
        double duration = durationMs > 0 ? durationMs / 1000.0 : 0.0;
        boolean completed = finished || (duration > 0 && position >= duration * 0.95);
        if (position <= 0 && !completed) {
            return;
        }
        ioExecutor.execute(new PlaybackRunnable(this, authToken, mediaId, position, duration, completed));
    }

    /**
     * "Hoppa över intro" inside the intro range; the credits button from the stored (else the
     * suggested) credits start, or for an episode with a known next one the last 30 s.
     */
    public final void updateSkipButtons() {
        boolean showIntro = false;
        boolean showNext = false;
        // Locked controls show neither: the overlay covers them.
        if (lockOverlay.getVisibility() != View.VISIBLE && player.getPlaybackState() != androidx.media3.exoplayer.ExoPlayerImpl.STATE_IDLE) {
            double position = player.getCurrentPosition() / 1000.0;
            Pair range = introRange;
            if (range != null) {
                double start = ((Number) range.getFirst()).doubleValue();
                double end = ((Number) range.getSecond()).doubleValue();
                showIntro = position >= start && position < end - 1.0;
            }
            Double credits = skipMarks.start != null ? skipMarks.start : skipMarks.suggested;
            long durationMs = player.getDuration();
            if (credits == null && nextEpisode != null && isEpisode && durationMs > 0) {
                credits = durationMs / 1000.0 - 30.0;
            }
            showNext = !creditsDismissed && !finished && credits != null && position >= credits;
        }
        setShown(skipIntroButton, showIntro);
        setShown(nextEpisodeButton, showNext);
    }

    public final void setShown(View view, boolean shown) {
        int state = shown ? View.VISIBLE : View.GONE;
        if (view.getVisibility() == state) {
            return;
        }
        view.setVisibility(state);
        if (shown && isTelevision()) {
            view.requestFocus();
        }
    }

    // ------------------------------------------------------------------------------------------
    // Pause ad

    /**
     * While the viewer has paused, asks once for a pause ad (PlayerToastTask on the io thread →
     * dispatch.DispatchRunnable kind 14 → image → revealPauseAd); otherwise hides it.
     */
    public final void updatePauseAd() {
        if (!pauseAdEnabled || player.getPlayWhenReady()) {
            pauseAdRequested = false;
            pauseAdView.setVisibility(View.GONE);
            return;
        }
        if (!pauseAdRequested) {
            pauseAdRequested = true;
            ioExecutor.execute(new PlayerToastTask(2, this));
        }
    }

    /**
     * The pause-ad image has loaded: show the ad if the viewer is still paused (playing again
     * clears pauseAdRequested).
     */
    public final void revealPauseAd() {
        if (pauseAdRequested) {
            pauseAdView.setVisibility(View.VISIBLE);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Dialogs

    /**
     * "Videokvalitet", "Uppspelningshastighet" and "Bildformat", handled by DialogClickHandler kind 5.
     */
    public final void showSettingsDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("Inställningar");
        androidx.appcompat.app.AlertController.AlertParams params = builder.P;
        params.mItems = new String[]{"Videokvalitet", "Uppspelningshastighet", "Bildformat"};
        params.mOnClickListener = new DialogClickHandler(5, this, player);
        builder.setNegativeButton("Stäng", null);
        builder.show();
    }

    /**
     * The audio (1) or text (3) tracks of the current item; entry 0 is "Automatiskt" for audio and
     * "Av" for subtitles. TrackSelectionClick applies the choice.
     */
    public static void showTrackSelection(int trackType, PlayerActivity activity) {
        ArrayList<Pair> tracks = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        labels.add(trackType == 3 ? "Av" : "Automatiskt");
        boolean disabled = activity.player.getTrackSelectionParameters().disabledTrackTypes.contains(trackType);
        int checked = 0;
        for (androidx.media3.common.Tracks.Group group : activity.player.getCurrentTracks().getGroups()) {
            if (group.getType() != trackType) {
                continue;
            }
            for (int index = 0; index < group.mediaTrackGroup.length; index++) {
                tracks.add(new Pair(group, index));
                labels.add(trackLabel(group.getTrackFormat(index), trackType, tracks.size()));
                if (group.isTrackSelected(index) && !disabled && checked == 0) {
                    checked = tracks.size();
                }
            }
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(trackType == 3 ? "Undertexter" : "Ljudspår");
        if (tracks.isEmpty() || (trackType != 3 && tracks.size() < 2)) {
            builder.P.mMessage = trackType == 3 ? "Titeln har inga undertexter." : "Titeln har bara ett ljudspår.";
            builder.setPositiveButton("OK", null);
            builder.show();
            return;
        }
        androidx.appcompat.app.AlertController.AlertParams params = builder.P;
        params.mItems = labels.toArray(new String[0]);
        params.mOnClickListener = new TrackSelectionClick(activity.player, trackType, tracks);
        params.mCheckedItem = checked;
        params.mIsSingleChoice = true;
        builder.setNegativeButton("Stäng", null);
        builder.show();
    }

    /** The track's label, else its language in Swedish, else "Ljudspår N" / "Undertext N". */
    public static String trackLabel(androidx.media3.common.Format format, int trackType, int number) {
        if (format.label != null && !StringsKt.isBlank(format.label)) {
            return format.label;
        }
        if (format.language != null && !StringsKt.isBlank(format.language) && !"und".equals(format.language)) {
            return CompatUtil.languageName(format.language);
        }
        return (trackType == 3 ? "Undertext " : "Ljudspår ") + number;
    }

    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
