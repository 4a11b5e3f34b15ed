// Stand-in for media3's ExoPlayerImpl (androidx.media3.exoplayer; media3 is not served as a jar here).
// It renders nothing: it keeps the playlist, the current item, play/pause, the position (advancing
// with SystemClock.uptimeMillis while playing, so Robolectric's clock drives it), the duration, speed,
// repeat and shuffle modes, volume, track selection parameters and the listeners. prepare() and every
// item change pull the current item's bytes (and those of the selected side-loaded subtitle) through
// the DataSource.Factory chain the app configured, on a loader thread, and report READY (with the
// duration of a WAV file, otherwise unknown) or the error on the player's thread. Once READY the item
// has one audio track and one text track per side-loaded subtitle.
//
// sendRendererMessage takes the value first, in R8's order. The fields from pendingOperationAcks on
// serve copied ExoPlayerImpl code only.
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import androidx.media3.common.Tracks;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Simulates playback without decoding anything. The position is an anchor plus elapsed uptime
 * times the speed, and the end of an item is found by a delayed handler post. Each item load runs
 * on one daemon loader thread, and its result is applied on the player's thread only if its
 * generation still matches and the player is still BUFFERING.
 */
public final class ExoPlayerImpl extends androidx.media3.common.BasePlayer {
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;
    static final long TIME_UNSET = -9223372036854775807L;

    public final ListenerSet listeners = new ListenerSet();
    public int repeatMode;
    public boolean shuffleModeEnabled;
    public boolean playerReleased;
    public final AudioBecomingNoisyManager audioBecomingNoisyManager;
    public final AudioFocusManager audioFocusManager = new AudioFocusManager();
    public float volume = 1.0f;
    public PlaybackInfo playbackInfo;
    public final androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector analyticsCollector;
    /** The text of the side-loaded subtitle last read (what the text renderer would show), or null. */
    public volatile String subtitleText;

    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    public boolean skipSilenceEnabled;
    public androidx.media3.common.VideoSize videoSize = new androidx.media3.common.VideoSize(0, 0);
    public int maskingWindowIndex = -1;
    public long maskingWindowPositionMs;
    public final androidx.media3.common.Timeline.Period period = new androidx.media3.common.Timeline.Period();
    public final List mediaSourceHolderSnapshots = new ArrayList();

    private final Context context;
    private final Looper applicationLooper;
    private final Handler handler;
    private final androidx.media3.exoplayer.source.DefaultMediaSourceFactory mediaSourceFactory;
    private final ExecutorService loader;
    private final Runnable endCheck = this::checkEnd;
    /**
     * The fixed seed gives the same shuffled order on every run. Media3's default shuffle order
     * draws from an unseeded Random.
     */
    private final Random shuffleRandom = new Random(0x5eed);
    private List<ProgressiveMediaSource> playlist = new ArrayList<>();
    private PlaylistTimeline timeline = new PlaylistTimeline(new int[0]);
    private int currentIndex;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean reportedPlaying;
    private long positionAnchorMs;
    private long anchorUptimeMs;
    private long durationMs = TIME_UNSET;
    private int loadGeneration;
    private AtomicBoolean loadCancel;
    private int loadedSubtitle = -1;
    private androidx.media3.common.PlaybackException playerError;
    private androidx.media3.common.TrackSelectionParameters trackSelectionParameters = androidx.media3.common.TrackSelectionParameters.DEFAULT;
    private float audioVolume = 1.0f;

    public ExoPlayerImpl(s0.n_2 builder) {
        this.context = builder.context;
        this.applicationLooper = builder.looper;
        this.handler = new Handler(applicationLooper);
        this.mediaSourceFactory = builder.mediaSourceFactorySupplier.get();
        this.loader = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "ExoPlayer:Loader");
            thread.setDaemon(true);
            return thread;
        });
        this.audioBecomingNoisyManager = new AudioBecomingNoisyManager(context, handler, () -> setPlayWhenReady(false, 3));
        this.playbackInfo = new PlaybackInfo(timeline, new D0.D_2(0), androidx.media3.common.PlaybackParameters.DEFAULT);
        this.analyticsCollector = new androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector(this);
    }

    public final void verifyApplicationThread() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread.\nCurrent thread: '" + Thread.currentThread().getName() + "'\nExpected thread: '" + applicationLooper.getThread().getName() + "'");
        }
    }

    // Playlist

    public final ArrayList createMediaSources(List mediaItems) {
        ArrayList<ProgressiveMediaSource> sources = new ArrayList<>(mediaItems.size());
        for (Object item : mediaItems) {
            sources.add(mediaSourceFactory.createMediaSource((androidx.media3.common.MediaItem) item));
        }
        return sources;
    }

    public final void setMediaSourcesInternal(List mediaSources, int startIndex, long startPositionMs, boolean resetPosition) {
        verifyApplicationThread();
        ProgressiveMediaSource previous = currentSource();
        playlist = new ArrayList<>();
        for (Object source : mediaSources) {
            playlist.add((ProgressiveMediaSource) source);
        }
        int[] order = new int[playlist.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        for (int i = order.length - 1; i > 0; i--) {
            int j = shuffleRandom.nextInt(i + 1);
            int swap = order[i];
            order[i] = order[j];
            order[j] = swap;
        }
        // No onTimelineChanged is sent for the new playlist, unlike media3, which reports every
        // playlist change that way.
        timeline = new PlaylistTimeline(order);
        playbackInfo.timeline = timeline;
        if (resetPosition || previous == null) {
            currentIndex = startIndex == -1 ? 0 : startIndex;
            positionAnchorMs = startPositionMs == TIME_UNSET ? 0 : startPositionMs;
        } else {
            positionAnchorMs = currentPosition();
        }
        if (currentIndex >= playlist.size()) {
            currentIndex = playlist.isEmpty() ? 0 : playlist.size() - 1;
        }
        anchorUptimeMs = SystemClock.uptimeMillis();
        ProgressiveMediaSource current = currentSource();
        boolean itemChanged = current != previous;
        if (itemChanged) {
            durationMs = TIME_UNSET;
            if (current != null) {
                androidx.media3.common.MediaItem item = current.mediaItem;
                listeners.sendEvent(1, listener -> ((androidx.media3.common.Player.Listener) listener).onMediaItemTransition(item, 3));
            }
        }
        if (playbackState != STATE_IDLE) {
            if (playlist.isEmpty()) {
                cancelLoad();
                setState(STATE_ENDED);
            } else if (itemChanged) {
                setState(STATE_BUFFERING);
                startLoad();
            }
        }
    }

    public final void prepare() {
        verifyApplicationThread();
        if (playbackState != STATE_IDLE) {
            return;
        }
        playerError = null;
        if (playlist.isEmpty()) {
            setState(STATE_ENDED);
        } else {
            setState(STATE_BUFFERING);
            startLoad();
        }
    }

    public final void release() {
        if (playerReleased) {
            return;
        }
        playerReleased = true;
        cancelLoad();
        loader.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        audioBecomingNoisyManager.setEnabled(false);
        listeners.release();
        positionAnchorMs = currentPosition();
        playbackState = STATE_IDLE;
        reportedPlaying = false;
    }

    // Play, pause, seek

    @Override
    public final void setPlayWhenReady(boolean playWhenReady) {
        verifyApplicationThread();
        setPlayWhenReady(playWhenReady, 1);
    }

    @Override
    public final void seekTo(int mediaItemIndex, long positionMs, boolean isRepeatingCurrentItem) {
        verifyApplicationThread();
        if (mediaItemIndex < 0) {
            throw new IllegalArgumentException("mediaItemIndex " + mediaItemIndex);
        }
        if (!playlist.isEmpty() && mediaItemIndex >= playlist.size()) {
            return;
        }
        boolean itemChanged = mediaItemIndex != currentIndex;
        currentIndex = mediaItemIndex;
        positionAnchorMs = positionMs == TIME_UNSET ? 0 : Math.max(0, positionMs);
        anchorUptimeMs = SystemClock.uptimeMillis();
        ProgressiveMediaSource current = currentSource();
        if (current != null && (itemChanged || isRepeatingCurrentItem)) {
            androidx.media3.common.MediaItem item = current.mediaItem;
            int reason = itemChanged ? 2 : 0;
            listeners.sendEvent(1, listener -> ((androidx.media3.common.Player.Listener) listener).onMediaItemTransition(item, reason));
        }
        if (itemChanged) {
            durationMs = TIME_UNSET;
        }
        if (playbackState == STATE_IDLE || current == null) {
            return;
        }
        if (itemChanged || playbackState == STATE_ENDED) {
            setState(STATE_BUFFERING);
            startLoad();
        } else if (playbackState == STATE_READY) {
            if (durationMs != TIME_UNSET) {
                positionAnchorMs = Math.min(positionAnchorMs, durationMs);
            }
            scheduleEnd();
        }
    }

    public final void ignoreSeek() {
    }

    // State queries

    @Override
    public final int getCurrentMediaItemIndex() {
        return currentIndex;
    }

    public final long getCurrentPosition() {
        verifyApplicationThread();
        return currentPosition();
    }

    public final long getDuration() {
        return durationMs;
    }

    public final int getPlaybackState() {
        return playbackState;
    }

    public final boolean isPlaying() {
        // Playback suppression is not modelled. Media3 also requires that no suppression reason
        // applies.
        return playWhenReady && playbackState == STATE_READY;
    }

    public final boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public final androidx.media3.common.PlaybackException getPlayerError() {
        return playerError;
    }

    @Override
    public final androidx.media3.common.Timeline getCurrentTimeline() {
        return timeline;
    }

    public final boolean isPlayingAd() {
        // Always false, as no ads are modelled. Media3 reports true while an ad is playing.
        return false;
    }

    /**
     * Empty until the current item is READY.
     */
    public final Tracks getCurrentTracks() {
        ProgressiveMediaSource source = currentSource();
        if (source == null || (playbackState != STATE_READY && playbackState != STATE_ENDED)) {
            return Tracks.EMPTY;
        }
        java.util.ArrayList<androidx.media3.common.Tracks.Group> groups = new java.util.ArrayList<>();
        boolean audioDisabled = trackSelectionParameters.disabledTrackTypes.contains(1);
        androidx.media3.common.TrackGroup audio = new androidx.media3.common.TrackGroup("audio:0", 1, new androidx.media3.common.Format("audio:0", null, null, null));
        groups.add(new androidx.media3.common.Tracks.Group(audio, new boolean[] {!audioDisabled}));
        int selected = selectedSubtitle();
        List<androidx.media3.common.MediaItem.SubtitleConfiguration> subtitles = source.subtitles();
        for (int i = 0; i < subtitles.size(); i++) {
            androidx.media3.common.MediaItem.SubtitleConfiguration subtitle = subtitles.get(i);
            androidx.media3.common.TrackGroup text = new androidx.media3.common.TrackGroup("text:" + i, 3, new androidx.media3.common.Format("text:" + i, subtitle.label, subtitle.language, subtitle.mimeType));
            groups.add(new androidx.media3.common.Tracks.Group(text, new boolean[] {i == selected}));
        }
        return new Tracks(groups);
    }

    /**
     * The index of the side-loaded subtitle the parameters select, or -1.
     */
    private int selectedSubtitle() {
        ProgressiveMediaSource source = currentSource();
        androidx.media3.common.TrackSelectionOverride override = trackSelectionParameters.overrides.get(3);
        if (source == null || override == null || override.trackIndices.isEmpty() || trackSelectionParameters.disabledTrackTypes.contains(3)) {
            return -1;
        }
        String id = override.mediaTrackGroup.id;
        if (!id.startsWith("text:")) {
            return -1;
        }
        int index = Integer.parseInt(id.substring(5));
        return index < source.subtitles().size() ? index : -1;
    }

    @Override
    public final int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public final boolean getShuffleModeEnabled() {
        return shuffleModeEnabled;
    }

    // Settings

    public final androidx.media3.common.TrackSelectionParameters getTrackSelectionParameters() {
        return trackSelectionParameters;
    }

    public final void setTrackSelectionParameters(androidx.media3.common.TrackSelectionParameters parameters) {
        verifyApplicationThread();
        // Neither onTrackSelectionParametersChanged nor onTracksChanged is sent, unlike media3,
        // which reports both after new parameters.
        trackSelectionParameters = parameters;
        int subtitle = selectedSubtitle();
        if (playbackState == STATE_READY && subtitle != -1 && subtitle != loadedSubtitle) {
            loadSubtitle(subtitle);
        }
    }

    public final void setPlaybackParameters(androidx.media3.common.PlaybackParameters playbackParameters) {
        verifyApplicationThread();
        positionAnchorMs = currentPosition();
        anchorUptimeMs = SystemClock.uptimeMillis();
        // No onPlaybackParametersChanged is sent, unlike media3.
        playbackInfo.playbackParameters = playbackParameters;
        scheduleEnd();
    }

    public final void setRepeatMode(int repeatMode) {
        verifyApplicationThread();
        // Only stores the mode. Media3 also calls onRepeatModeChanged on its listeners.
        this.repeatMode = repeatMode;
    }

    public final void setShuffleModeEnabled(boolean shuffleModeEnabled) {
        verifyApplicationThread();
        // Only stores the flag. Media3 also calls onShuffleModeEnabledChanged on its listeners.
        this.shuffleModeEnabled = shuffleModeEnabled;
    }

    /**
     * Renderer message: track type 1 (audio) with message 2 sets the volume the audio output
     * would use.
     */
    public final void sendRendererMessage(float value, int trackType, int messageType) {
        if (trackType == 1 && messageType == 2) {
            audioVolume = value;
        }
    }

    public final float getAudioVolume() {
        return audioVolume;
    }

    public final void setAudioAttributes(androidx.media3.common.AudioAttributes attributes) {
        // The attributes are ignored, so neither the audio output nor audio focus changes. Media3
        // applies them and, when asked to handle audio focus, requests it.
        verifyApplicationThread();
    }

    /**
     * setVideoOutputInternal; only copied SphericalGLSurfaceView code calls it.
     */
    public final void setVideoOutputInternal(Surface surface) {
    }

    /**
     * updatePlaybackInfo; only copied ExoPlayerImplInternal code calls it.
     */
    public final void updatePlaybackInfo(PlaybackInfo playbackInfo, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs, int oldMaskingMediaItemIndex, boolean repeatCurrentMediaItem) {
        // Only the new info is kept. Media3 compares it with the old one and sends the matching
        // listener events.
        this.playbackInfo = playbackInfo;
    }

    // Internals

    private ProgressiveMediaSource currentSource() {
        return currentIndex < playlist.size() ? playlist.get(currentIndex) : null;
    }

    private long currentPosition() {
        long position = positionAnchorMs;
        if (isPlaying()) {
            position += (long) ((SystemClock.uptimeMillis() - anchorUptimeMs) * playbackInfo.playbackParameters.speed);
        }
        if (durationMs != TIME_UNSET) {
            position = Math.min(position, durationMs);
        }
        playbackInfo.positionUs = position * 1000;
        return position;
    }

    private void setPlayWhenReady(boolean playWhenReady, int reason) {
        if (playerReleased || playWhenReady == this.playWhenReady) {
            return;
        }
        positionAnchorMs = currentPosition();
        anchorUptimeMs = SystemClock.uptimeMillis();
        this.playWhenReady = playWhenReady;
        listeners.sendEvent(5, listener -> ((androidx.media3.common.Player.Listener) listener).onPlayWhenReadyChanged(reason, playWhenReady));
        updateIsPlaying();
        scheduleEnd();
    }

    private void setState(int state) {
        if (state == playbackState) {
            return;
        }
        positionAnchorMs = currentPosition();
        anchorUptimeMs = SystemClock.uptimeMillis();
        playbackState = state;
        listeners.sendEvent(4, listener -> ((androidx.media3.common.Player.Listener) listener).onPlaybackStateChanged(state));
        updateIsPlaying();
        scheduleEnd();
    }

    private void updateIsPlaying() {
        boolean playing = isPlaying();
        if (playing != reportedPlaying) {
            reportedPlaying = playing;
            listeners.sendEvent(7, listener -> ((androidx.media3.common.Player.Listener) listener).onIsPlayingChanged(playing));
        }
    }

    private void startLoad() {
        cancelLoad();
        ProgressiveMediaSource source = currentSource();
        int generation = ++loadGeneration;
        int subtitle = selectedSubtitle();
        loadedSubtitle = subtitle;
        AtomicBoolean cancelled = new AtomicBoolean();
        loadCancel = cancelled;
        loader.execute(() -> {
            long duration = TIME_UNSET;
            Exception failure = null;
            try {
                duration = source.load(cancelled);
                if (subtitle != -1) {
                    subtitleText = source.loadSubtitle(subtitle, cancelled);
                }
            } catch (IOException | RuntimeException e) {
                failure = e;
            }
            long loadedDuration = duration;
            Exception loadFailure = failure;
            handler.post(() -> onLoaded(generation, loadedDuration, loadFailure));
        });
    }

    private void loadSubtitle(int subtitle) {
        ProgressiveMediaSource source = currentSource();
        int generation = loadGeneration;
        loadedSubtitle = subtitle;
        AtomicBoolean cancelled = loadCancel != null ? loadCancel : new AtomicBoolean();
        loadCancel = cancelled;
        loader.execute(() -> {
            Exception failure = null;
            try {
                subtitleText = source.loadSubtitle(subtitle, cancelled);
            } catch (IOException | RuntimeException e) {
                failure = e;
            }
            Exception loadFailure = failure;
            handler.post(() -> {
                if (!playerReleased && generation == loadGeneration && loadFailure != null && playbackState != STATE_IDLE) {
                    fail(loadFailure);
                }
            });
        });
    }

    private void cancelLoad() {
        if (loadCancel != null) {
            loadCancel.set(true);
            loadCancel = null;
        }
        loadGeneration++;
    }

    private void onLoaded(int generation, long duration, Exception failure) {
        if (playerReleased || generation != loadGeneration || playbackState != STATE_BUFFERING) {
            return;
        }
        if (failure != null) {
            fail(failure);
            return;
        }
        durationMs = duration;
        if (duration != TIME_UNSET) {
            positionAnchorMs = Math.min(positionAnchorMs, duration);
        }
        setState(STATE_READY);
    }

    /**
     * A load error: the player goes IDLE and reports the error, as ExoPlayer does.
     */
    private void fail(Exception failure) {
        cancelLoad();
        boolean io = failure instanceof IOException;
        // Errors are plain PlaybackException with IO_UNSPECIFIED or UNSPECIFIED. Media3 reports an
        // ExoPlaybackException whose code names the cause, such as a missing file or a bad HTTP
        // status.
        androidx.media3.common.PlaybackException error = new androidx.media3.common.PlaybackException(io ? "Source error" : "Unexpected runtime error", failure, io ? androidx.media3.common.PlaybackException.ERROR_CODE_IO_UNSPECIFIED : androidx.media3.common.PlaybackException.ERROR_CODE_UNSPECIFIED);
        positionAnchorMs = currentPosition();
        anchorUptimeMs = SystemClock.uptimeMillis();
        playerError = error;
        playbackState = STATE_IDLE;
        // Only onPlayerError is sent here. Media3 also calls onPlayerErrorChanged, and calls it
        // again with null when prepare clears the error, which prepare here does silently.
        listeners.sendEvent(10, listener -> ((androidx.media3.common.Player.Listener) listener).onPlayerError(error));
        listeners.sendEvent(4, listener -> ((androidx.media3.common.Player.Listener) listener).onPlaybackStateChanged(STATE_IDLE));
        updateIsPlaying();
        handler.removeCallbacks(endCheck);
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (playerReleased || !isPlaying() || durationMs == TIME_UNSET) {
            return;
        }
        long remaining = durationMs - currentPosition();
        handler.postDelayed(endCheck, Math.max(0, (long) Math.ceil(remaining / playbackInfo.playbackParameters.speed)));
    }

    private void checkEnd() {
        if (playerReleased || !isPlaying() || durationMs == TIME_UNSET) {
            return;
        }
        if (currentPosition() < durationMs) {
            scheduleEnd();
            return;
        }
        int next = timeline.getNextWindowIndex(currentIndex, repeatMode, shuffleModeEnabled);
        if (next == -1) {
            setState(STATE_ENDED);
            return;
        }
        boolean repeat = next == currentIndex;
        currentIndex = next;
        positionAnchorMs = 0;
        anchorUptimeMs = SystemClock.uptimeMillis();
        androidx.media3.common.MediaItem item = playlist.get(next).mediaItem;
        listeners.sendEvent(1, listener -> ((androidx.media3.common.Player.Listener) listener).onMediaItemTransition(item, repeat ? 0 : 1));
        if (repeat) {
            scheduleEnd();
        } else {
            durationMs = TIME_UNSET;
            setState(STATE_BUFFERING);
            startLoad();
        }
    }

    // Stand-in for media3's MediaSourceList holder snapshot (androidx.media3.exoplayer; media3 is not
    // served as a jar here). Only copied code
    // (app/dispatch/DispatchRunnable kind 23) writes it.
    public static final class MediaSourceHolderSnapshot {
        public androidx.media3.common.Timeline timeline;
    }

    // Stand-in for media3's ExoPlayerImpl.ComponentListener (androidx.media3.exoplayer; media3 is not
    // served as a jar here); player is the player it belongs to. Only copied code reads it.
    public static final class ComponentListener {
        public ExoPlayerImpl player;
    }
}
