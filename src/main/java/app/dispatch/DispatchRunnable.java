/*
 * Runs one short job per instance, picked by taskId in run(): cases 0 to 28 plus a default branch,
 * each casting target and payload to the types that job needs. Some jobs pass player, ad, surface
 * and decoder updates on to ExoPlayer classes. Others update app screens after background work.
 * Cases 7, 9 and 18 do their work on whatever thread runs them and post follow-up jobs through
 * runOnUiThread: case 7 feeds case 8, case 18 feeds cases 15 and 16, and case 9 feeds a
 * DispatchTask. Results that cross threads are either the value itself or a kotlin Result.Failure
 * holding the thrown exception. Cases 8 and 10 to 17 do nothing once their activity is finishing.
 */
package app.dispatch;

import D0.D_2;
import androidx.media3.exoplayer.source.ProgressiveMediaPeriod;

import app.ui.AdData;
import app.ui.ChainedComparator;
import app.ui.ClickAction;
import app.ui.ApiClient;
import app.ui.DeviceCode;
import app.ui.FeaturedHeroView;
import app.ui.FocusColorListener;
import app.ui.LibraryItem;
import app.ui.ServerInfo;
import app.ui.SortComparator;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import se.sytania.dcostream.BackupActivity;
import se.sytania.dcostream.DeviceLoginActivity;
import se.sytania.dcostream.MainActivity;
import se.sytania.dcostream.MusicActivity;
import se.sytania.dcostream.PlayerActivity;
import se.sytania.dcostream.TitleActivity;

/**
 * Runs one of several small tasks, chosen by taskId; target and payload are that task's arguments.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch of run(). Any value outside 0 to 28 falls to the default branch, which
     * treats target as a ProfileInstallerInitializer and payload as a Context.
     */
    public final int taskId;
    /**
     * Receiver of the job, cast in run() to the type the chosen case expects. A taskId paired with
     * a target of the wrong type fails with ClassCastException at that cast, not here.
     */
    public final Object target;
    /**
     * Argument of the job, such as a SeekMap, a Result value, a Throwable, a Pair or a Context.
     * Null is handled only where a case tests for it, as case 14 does for a missing ad.
     */
    public final Object payload;

    /**
     * Stores the three values without checking them. Whether taskId matches the target and payload
     * types is checked only by the casts in run().
     */
    public DispatchRunnable(int taskId, Object target, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Builds a case-7 job. The action runs when run() is called, and the screen receives any
     * failure through a case-8 job posted to its UI thread.
     */
    public DispatchRunnable(kotlin.jvm.functions.Function0 action, BackupActivity screen) {
        this.taskId = 7;
        // The cast requires action to be a Kotlin lambda instance; any other Function0
        // implementation throws ClassCastException here, before run() is ever reached.
        this.target = (kotlin.jvm.internal.Lambda) action;
        this.payload = screen;
    }

    @Override
    public final void run() {
        // Every case ends in its own return or throw, so no case falls through into the next one.
        switch (this.taskId) {
            case 0: {
                // Runs when the extractor has a SeekMap. The period's seek map, duration, live
                // flag and data type are all set from it before the listener or
                // maybeFinishPrepare() sees the period.
                ProgressiveMediaPeriod mediaPeriod = (ProgressiveMediaPeriod) this.target;
                androidx.media3.extractor.metadata.icy.IcyHeaders metadata = mediaPeriod.icyHeaders;
                androidx.media3.extractor.SeekMap seekMap = (androidx.media3.extractor.SeekMap) this.payload;
                // A non-null metadata swaps in an unseekable map of unset duration, but durationUs and the
                // live flag below still come from the incoming seekMap.
                mediaPeriod.seekMap = metadata == null ? seekMap : new androidx.media3.extractor.SeekMap.Unseekable(-9223372036854775807L);
                mediaPeriod.durationUs = seekMap.getDurationUs();
                boolean live = false;
                // Long.MIN_VALUE + 1 is the unset time value. An unset duration marks the period
                // live unless isLengthKnown is set.
                if (!mediaPeriod.isLengthKnown && seekMap.getDurationUs() == -9223372036854775807L) {
                    live = true;
                }
                mediaPeriod.isLive = live;
                // For example, a seekMap with the unset duration and isLengthKnown false gives
                // live true and dataType 7. A known duration of 60_000_000 gives live false and
                // dataType 1.
                int dataType = 1;
                if (live) {
                    dataType = 7;
                }
                mediaPeriod.dataType = dataType;
                // When prepared is set, the new duration, isSeekable() value and live flag are reported through
                // listener.onSourceInfoRefreshed; otherwise maybeFinishPrepare() runs instead.
                if (mediaPeriod.prepared) {
                    mediaPeriod.listener.onSourceInfoRefreshed(mediaPeriod.durationUs, seekMap.isSeekable(), mediaPeriod.isLive);
                    return;
                } else {
                    mediaPeriod.maybeFinishPrepare();
                    return;
                }
            }
            case 1: {
                // Applies a new AdPlaybackState to the owning ads source. Once the listener is
                // stopped, the update is dropped and the source keeps its previous state.
                androidx.media3.exoplayer.source.ads.AdsMediaSource.ComponentListener callback = (androidx.media3.exoplayer.source.ads.AdsMediaSource.ComponentListener) this.target;
                if (!callback.stopped) {
                    androidx.media3.exoplayer.source.ads.AdsMediaSource owner = callback.c;
                    androidx.media3.common.AdPlaybackState state = (androidx.media3.common.AdPlaybackState) this.payload;
                    androidx.media3.common.AdPlaybackState previous = owner.adPlaybackState;
                    if (previous == null) {
                        // On the first state, adMediaSourceHolders gets one zero-length array per slot; all slots
                        // share the same empty instance, which holds nothing that could be changed
                        // through it.
                        owner.adMediaSourceHolders = new androidx.media3.exoplayer.source.ads.AdsMediaSource.AdMediaSourceHolder[state.b][];
                        Arrays.fill(owner.adMediaSourceHolders, new androidx.media3.exoplayer.source.ads.AdsMediaSource.AdMediaSourceHolder[0]);
                    } else {
                        // A later state's b count is compared with the previous one and the result
                        // goes to o0.a_2.checkState; adMediaSourceHolders is not resized here.
                        boolean sameCount = false;
                        if (state.b == previous.b) {
                            sameCount = true;
                        }
                        o0.a_2.checkState(sameCount);
                    }
                    // The new state and, on the first call, the holder arrays are in place before
                    // maybeUpdateAdMediaSources() and maybeUpdateSourceInfo() run in that order.
                    owner.adPlaybackState = state;
                    owner.maybeUpdateAdMediaSources();
                    owner.maybeUpdateSourceInfo();
                    return;
                }
                return;
            }
            case 2: {
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.payload, false);
                return;
            }
            case 3:
                ((androidx.core.content.res.ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
                return;
            case 4: {
                // Stores the new video size on the player first and then sends event 25 to its
                // listeners, so any listener that reads player.videoSize sees the new value.
                androidx.media3.common.VideoSize videoSize = (androidx.media3.common.VideoSize) this.payload;
                J0.E_2 dispatcher = (J0.E_2) this.target;
                // getClass() is called only for its implicit null check. A null target throws
                // NullPointerException here, before the player is touched.
                dispatcher.getClass();
                androidx.media3.exoplayer.ExoPlayerImpl player = dispatcher.listener.player;
                player.videoSize = videoSize;
                s0.x_2 event = new s0.x_2(videoSize);
                player.listeners.sendEvent(25, event);
                return;
            }
            case 5: {
                androidx.media3.exoplayer.DecoderCounters counters = (androidx.media3.exoplayer.DecoderCounters) this.payload;
                J0.E_2 dispatcher = (J0.E_2) this.target;
                dispatcher.getClass();
                // The empty synchronized block only acquires and releases the counters' monitor.
                // Under the Java memory model, this makes writes made to counters under that lock
                // by other threads visible before the counters are sent.
                synchronized (counters) {
                }
                androidx.media3.exoplayer.ExoPlayerImpl.ComponentListener listener = dispatcher.listener;
                androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector collector = listener.player.analyticsCollector;
                // The event time is built for the period that mediaPeriodQueueTracker currently
                // marks as playing, and the counters go out with event 1020.
                D_2 periodId = (D_2) collector.mediaPeriodQueueTracker.playingMediaPeriod;
                t0.a_2 eventTime = collector.generateEventTime(periodId);
                collector.sendEvent(eventTime, 1020, new A0.A_2(eventTime, counters, 23));
                return;
            }
            case 6: {
                // Swaps in a new SurfaceTexture. A Surface is made for it, and every listed player
                // is pointed at that new surface. Only after that are the old texture and surface
                // released, so the listed players have moved off the old surface before it goes
                // away.
                androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView textureView = (androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView) this.target;
                SurfaceTexture surfaceTexture = textureView.surfaceTexture;
                Surface surface = textureView.surface;
                SurfaceTexture newTexture = (SurfaceTexture) this.payload;
                Surface newSurface = new Surface(newTexture);
                textureView.surfaceTexture = newTexture;
                textureView.surface = newSurface;
                // The list is iterated as a CopyOnWriteArrayList, whose iterator walks a snapshot.
                // Listeners added or removed during the loop do not disturb this pass.
                Iterator<androidx.media3.exoplayer.ExoPlayerImpl.ComponentListener> it = ((CopyOnWriteArrayList<androidx.media3.exoplayer.ExoPlayerImpl.ComponentListener>) textureView.videoSurfaceListeners).iterator();
                while (it.hasNext()) {
                    it.next().player.setVideoOutputInternal(newSurface);
                }
                // Both old values are null the first time a texture arrives, which is why each
                // release is guarded.
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            }
            case 7: {
                // Runs the action and catches any Throwable, Errors included, turning it into a
                // Result.Failure instead of letting it escape run(). A normal return value is
                // discarded.
                kotlin.jvm.internal.Lambda onClick = (kotlin.jvm.internal.Lambda) this.target;
                BackupActivity activity = (BackupActivity) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                Object outcome = null;
                try {
                    outcome = ((kotlin.jvm.functions.Function0) onClick).invoke();
                } catch (Throwable e) {
                    outcome = kotlin.ResultKt.createFailure(e);
                }
                Throwable error = outcome instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) outcome).exception : null;
                // Only a failure is reported, by posting a case-8 job with the exception to the
                // activity's UI thread. A success posts nothing.
                if (error != null) {
                    activity.runOnUiThread(new DispatchRunnable(8, activity, error));
                    return;
                }
                return;
            }
            case 8: {
                BackupActivity activity = (BackupActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                Throwable error = (Throwable) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "$e");
                // Shows the exception's message in the status view unless the activity is
                // finishing. A null message from getMessage() is passed to setText as is, which
                // leaves the view empty.
                if (!activity.isFinishing()) {
                    TextView statusView = activity.statusView;
                    // statusView is a late-initialised property. Reading it before it is set
                    // throws through throwUninitializedPropertyAccessException, and the throw null
                    // that follows is never reached; the same pattern guards the other view fields
                    // below.
                    if (statusView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    statusView.setText(error.getMessage());
                    return;
                }
                return;
            }
            case 9: {
                // Polls the device-login endpoint once, with the code's secret as deviceSecret in
                // the JSON body. The result is either a Pair of the response's status string and
                // its second component, or a failure. It goes to a kind-2 DispatchTask on the UI
                // thread together with current.
                DeviceLoginActivity activity = (DeviceLoginActivity) this.target;
                DeviceCode current = (DeviceCode) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(current, "$current");
                Object result = null;
                try {
                    ApiClient dcoClient = ApiClient.INSTANCE;
                    String secret = current.secret;
                    dcoClient.getClass();
                    String path = "/api/device/poll";
                    JSONObject body = new JSONObject().put("deviceSecret", secret);
                    kotlin.Pair response = dcoClient.sendRequest(path, null, body, false);
                    // getString throws when the response JSON has no status field, so a missing
                    // field also becomes a failure rather than a null status.
                    result = new kotlin.Pair(((JSONObject) response.getFirst()).getString("status"), response.getSecond());
                } catch (Throwable e) {
                    result = kotlin.ResultKt.createFailure(e);
                }
                activity.runOnUiThread(new DispatchTask(activity, result, current, 2));
                return;
            }
            case 10: {
                DeviceLoginActivity activity = (DeviceLoginActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Handles the outcome of requesting a new device code. requesting is cleared and
                // the retry button re-enabled for both success and failure, before either branch
                // runs.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    activity.requesting = false;
                    View view = activity.retryButton;
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("retry");
                        throw null;
                    }
                    view.setEnabled(true);
                    Object result = this.payload;
                    // The payload is either a Result.Failure or a DeviceCode; the success and
                    // failure checks below are independent of each other.
                    if (!(result instanceof kotlin.Result.Failure)) {
                        DeviceCode deviceCode = (DeviceCode) result;
                        activity.loginSession = deviceCode;
                        // sessionStartMillis receives the elapsedRealtime instant at which the
                        // code expires. For example, expiresIn 600 read at elapsedRealtime
                        // 1_000_000 gives 1_000_000 + 600 * 1000 = 1_600_000.
                        long elapsedRealtime = SystemClock.elapsedRealtime() + (deviceCode.expiresIn * 1000L);
                        activity.sessionStartMillis = elapsedRealtime;
                        // The image is decoded from the part of the qr string after the first ','
                        // (all of it when there is none).
                        byte[] decode = Base64.decode(kotlin.text.StringsKt.substringAfter(deviceCode.qr, ',', deviceCode.qr), Base64.DEFAULT);
                        ImageView imageView = activity.qrView;
                        if (imageView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("qr");
                            throw null;
                        }
                        // decodeByteArray returns null for bytes it cannot decode, and a null
                        // bitmap leaves the QR view empty while the code text below is still
                        // shown.
                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
                        TextView statusView = activity.statusView;
                        if (statusView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                        statusView.setText("Kod: " + deviceCode.code + "\nVäntar på ditt godkännande …");
                        // Any queued poll is removed before a new one is posted, so this path
                        // never leaves two polls waiting on mainHandler. Polling starts 3000 ms
                        // later, and only while the activity is resumed.
                        activity.mainHandler.removeCallbacks(activity.pollRunnable);
                        if (activity.resumed) {
                            activity.mainHandler.postDelayed(activity.pollRunnable, 3000L);
                        }
                    }
                    if (result instanceof kotlin.Result.Failure) {
                        TextView statusView = activity.statusView;
                        if (statusView != null) {
                            statusView.setText("Kunde inte skapa QR-koden. Försök igen.");
                            return;
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            }
            case 11: {
                MainActivity activity = (MainActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                List<LibraryItem> items = (List) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "$slides");
                // Stores the login slides. render() runs only when no profile is chosen and the
                // list has at least one slide, so an empty list or a chosen profile leaves the
                // screen as it is.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    activity.loginSlides = items;
                    if (activity.currentProfile == null && !items.isEmpty()) {
                        activity.render();
                        return;
                    }
                    return;
                }
                return;
            }
            case 12: {
                MainActivity activity = (MainActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                if (!activity.isFinishing()) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle("Serverstatus");
                    Object result = this.payload;
                    // On success the payload is the server-status JSON. Its flags are tested in
                    // the order connected, online, error, and the first test that fails picks the
                    // message. For example, a server that is neither connected nor online gets the
                    // connect message.
                    Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
                    String message;
                    if (error == null) {
                        JSONObject status = (JSONObject) result;
                        // optBoolean gives false for a missing key, and isNull is true for a
                        // missing error key as well as for an explicit null, so an absent field
                        // never throws here.
                        if (!status.optBoolean("connected")) {
                            message = "Koppla Windows-servern till samma Acme-konto.";
                        } else if (!status.optBoolean("online")) {
                            message = "Servern är offline. Kontrollera ström, internet och att Acme Media Server körs.";
                        } else if (!status.isNull("error")) {
                            message = "Servern är ansluten, men biblioteket kunde inte läsas. Kontrollera mediemapparna i Server-appen.";
                        } else {
                            message = "Servern är ansluten. Biblioteket kan läsas.";
                        }
                    } else {
                        message = error.getMessage();
                        // A failure whose exception has no message falls back to a fixed text, so
                        // the dialog always has a message.
                        if (message == null) {
                            message = "Anslutningen kunde inte kontrolleras.";
                        }
                    }
                    builder.P.mMessage = message;
                    builder.setPositiveButton("OK", null);
                    builder.show();
                    return;
                }
                return;
            }
            case 13: {
                MusicActivity activity = (MusicActivity) this.target;
                // Builds the track list from a loaded list, gives the same list to the player as
                // its playlist, and chooses the starting track. A failure only sets the status
                // text.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    Object result = this.payload;
                    if (!(result instanceof kotlin.Result.Failure)) {
                        List<LibraryItem> tracks = (List) result;
                        activity.queue = tracks;
                        ViewGroup queueView = activity.queueLayout;
                        if (queueView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("queue");
                            throw null;
                        }
                        // The queue view is emptied and then rebuilt, starting with a heading, so
                        // handling a second result replaces the rows instead of adding to them.
                        queueView.removeAllViews();
                        if (activity.queueLayout == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("queue");
                            throw null;
                        }
                        activity.queueLayout.addView(activity.createTextView("Låtar", 20.0f));
                        int index = 0;
                        for (Object entry : tracks) {
                            int nextIndex = index + 1;
                            // index starts at 0 and only grows, so this check fires only if the
                            // count overflows past Integer.MAX_VALUE.
                            if (index < 0) {
                                kotlin.collections.CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            LibraryItem libraryItem = (LibraryItem) entry;
                            LinearLayout row = new LinearLayout(activity);
                            row.setGravity(Gravity.CENTER_VERTICAL);
                            row.setPadding(activity.toPixels(8), activity.toPixels(8), activity.toPixels(8), activity.toPixels(8));
                            row.setFocusable(true);
                            row.setClickable(true);
                            String trackTitle = libraryItem.title;
                            String artist = libraryItem.artist;
                            row.setContentDescription(trackTitle + ", " + artist);
                            row.setTag(libraryItem.id);
                            row.setOnFocusChangeListener(new FocusColorListener(1));
                            // Each row's ClickAction carries the track's position in tracks. This
                            // is the same position the player playlist below uses, because both
                            // walk tracks in order.
                            row.setOnClickListener(new ClickAction(activity, index, 0));
                            ImageView cover = new ImageView(activity);
                            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            coil.ImageLoader imageLoader = coil.Coil.imageLoader(cover.getContext());
                            coil.request.ImageRequest.Builder request = new coil.request.ImageRequest.Builder(cover.getContext());
                            String posterUrl = libraryItem.poster;
                            request.data = posterUrl;
                            request.target(cover);
                            // The session cookie is added only for poster URLs under this server's
                            // /api/media/ path, so requests to other image hosts are sent without
                            // it. The headers builder is created on first use.
                            if (posterUrl != null && kotlin.text.StringsKt.startsWith(posterUrl, ApiClient.baseUrl(activity) + "/api/media/", false)) {
                                String cookieHeader = (String) activity.cookieHeader.getValue();
                                okhttp3.Headers.Builder headers = request.headers;
                                if (headers == null) {
                                    headers = new okhttp3.Headers.Builder();
                                    request.headers = headers;
                                }
                                headers.set("Cookie", cookieHeader);
                            }
                            imageLoader.enqueue(request.build());
                            row.addView(cover, new LinearLayout.LayoutParams(activity.toPixels(42), activity.toPixels(42)));
                            LinearLayout texts = new LinearLayout(activity);
                            texts.setOrientation(LinearLayout.VERTICAL);
                            texts.setPadding(activity.toPixels(12), 0, activity.toPixels(8), 0);
                            TextView titleView = activity.createTextView(libraryItem.title, 14.0f);
                            titleView.setGravity(Gravity.START);
                            titleView.setMaxLines(1);
                            texts.addView(titleView);
                            // A blank artist shows a fallback label in the row. The content
                            // description set above still uses the original, possibly blank,
                            // value.
                            if (kotlin.text.StringsKt.isBlank(artist)) {
                                artist = "Okänd artist";
                            }
                            TextView artistView = activity.createTextView(artist, 12.0f);
                            artistView.setGravity(Gravity.START);
                            artistView.setTextColor(-4209458);
                            artistView.setMaxLines(1);
                            texts.addView(artistView);
                            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                            // duration is multiplied by 1000 and then cast to long, so any
                            // remaining fraction is dropped: 201.5 gives 201500 and 0.0004 gives
                            // 0.
                            row.addView(activity.createTextView(MusicActivity.formatDuration((long) (libraryItem.duration * 1000)), 12.0f));
                            if (activity.queueLayout == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("queue");
                                throw null;
                            }
                            activity.queueLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            index = nextIndex;
                        }
                        TextView statusView = activity.statusView;
                        if (statusView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                        String statusText;
                        if (tracks.isEmpty()) {
                            statusText = "Lägg till en musikmapp i Acme Media Server.";
                        } else {
                            statusText = tracks.size() + " låtar";
                        }
                        statusView.setText(statusText);
                        androidx.media3.exoplayer.ExoPlayerImpl player = activity.player;
                        if (player != null) {
                            // Each track becomes a MediaItem keyed by the track id. A track
                            // without streamUrl gets no LocalConfiguration, so its item carries no
                            // URI to load.
                            ArrayList mediaItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(tracks, 10));
                            Iterator trackIterator = tracks.iterator();
                            while (trackIterator.hasNext()) {
                                LibraryItem item = (LibraryItem) trackIterator.next();
                                androidx.media3.common.MediaItem.ClippingConfiguration.Builder clipping = new androidx.media3.common.MediaItem.ClippingConfiguration.Builder();
                                new i1.d_2();
                                List playlist = Collections.EMPTY_LIST;
                                com.google.common.collect.ImmutableList streamKeys = com.google.common.collect.ImmutableList.of();
                                androidx.media3.common.MediaItem.LiveConfiguration.Builder drmSessionManager = new androidx.media3.common.MediaItem.LiveConfiguration.Builder();
                                androidx.media3.common.MediaItem.RequestMetadata adsConfiguration = androidx.media3.common.MediaItem.RequestMetadata.EMPTY;
                                String mediaId = item.id;
                                String streamUrl = item.streamUrl;
                                androidx.media3.common.MediaItem.LocalConfiguration playbackProperties = streamUrl == null ? null : new androidx.media3.common.MediaItem.LocalConfiguration(Uri.parse(streamUrl), null, null, null, playlist, streamKeys, -9223372036854775807L);
                                mediaItems.add(new androidx.media3.common.MediaItem(mediaId, new androidx.media3.common.MediaItem.ClippingProperties(clipping), playbackProperties, new androidx.media3.common.MediaItem.LiveConfiguration(drmSessionManager), androidx.media3.common.MediaMetadata.EMPTY, adsConfiguration));
                            }
                            player.verifyApplicationThread();
                            ArrayList mediaSources = player.createMediaSources(mediaItems);
                            player.verifyApplicationThread();
                            // The built sources replace the player's media source list. The -1
                            // index and the unset time value are passed as the start index and
                            // position.
                            player.setMediaSourcesInternal(mediaSources, -1, -9223372036854775807L, true);
                        }
                        // The starting track is the first whose id equals the intent's music_id.
                        // No match, or no extra at all, starts at index 0. For example, ids a, b,
                        // c with music_id b start at 1.
                        if (!tracks.isEmpty()) {
                            String musicId = activity.getIntent().getStringExtra("music_id");
                            Iterator<LibraryItem> trackIterator = tracks.iterator();
                            int startIndex = 0;
                            while (true) {
                                if (!trackIterator.hasNext()) {
                                    startIndex = -1;
                                    break;
                                } else if (trackIterator.next().id.equals(musicId)) {
                                    break;
                                } else {
                                    startIndex++;
                                }
                            }
                            int position = startIndex < 0 ? 0 : startIndex;
                            if (activity.player != null) {
                                // The unset time value is passed as the position within the chosen
                                // track.
                                activity.player.seekTo(position, -9223372036854775807L, false);
                            }
                            if (activity.player != null) {
                                activity.player.prepare();
                            }
                            activity.updateNowPlaying();
                            // play() is called only when an id came with the intent, even if that id
                            // matched no track.
                            if (musicId != null) {
                                if (activity.player != null) {
                                    activity.player.play();
                                }
                            }
                        }
                    }
                    // This runs instead of the success branch above, since the payload is either
                    // the track list or a Result.Failure.
                    Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
                    if (error != null) {
                        TextView statusView = activity.statusView;
                        if (statusView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                        String message = error.getMessage();
                        statusView.setText(message == null ? "Kunde inte hämta musik." : message);
                        return;
                    }
                    return;
                }
                return;
            }
            case 14: {
                PlayerActivity activity = (PlayerActivity) this.target;
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    AdData creative = (AdData) this.payload;
                    // A null ad leaves the pause overlay untouched. Otherwise its label gets a
                    // fixed prefix, and its image is loaded into pauseImage with an
                    // ImageRequestListener of kind 20 attached.
                    if (creative != null) {
                        TextView pauseLabel = activity.pauseLabel;
                        if (pauseLabel == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pauseLabel");
                            throw null;
                        }
                        pauseLabel.setText("ANNONS · ".concat(creative.label));
                        ImageView pauseImage = activity.pauseImage;
                        if (pauseImage == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pauseImage");
                            throw null;
                        }
                        coil.ImageLoader imageLoader = coil.Coil.imageLoader(pauseImage.getContext());
                        coil.request.ImageRequest.Builder request = new coil.request.ImageRequest.Builder(pauseImage.getContext());
                        request.data = creative.image;
                        request.target(pauseImage);
                        request.listener = new app.ui.ImageRequestListener(activity, 20);
                        imageLoader.enqueue(request.build());
                        return;
                    }
                    return;
                }
                return;
            }
            case 15: {
                TitleActivity activity = (TitleActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    // refreshing is cleared before the result is examined, so a failure also ends
                    // the refresh state.
                    activity.refreshing = false;
                    Serializable serializable = (Serializable) this.payload;
                    // On success the current item is looked up by id in the new list. The loop
                    // stops at the first match, and candidate is null after a full pass without
                    // one.
                    if (!(serializable instanceof kotlin.Result.Failure)) {
                        List<LibraryItem> items = (List) serializable;
                        Iterator itemIterator = items.iterator();
                        Object candidate;
                        while (true) {
                            if (!itemIterator.hasNext()) {
                                candidate = null;
                                break;
                            }
                            candidate = itemIterator.next();
                            String candidateId = ((LibraryItem) candidate).id;
                            LibraryItem current = activity.item;
                            if (current == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                                throw null;
                            } else if (candidateId.equals(current.id)) {
                                break;
                            }
                        }
                        LibraryItem match = (LibraryItem) candidate;
                        activity.library = items;
                        // A match replaces item with the server's version and clears any earlier
                        // error. Without a match, the old item stays and only an error text is
                        // set, although library already holds the new list.
                        if (match != null) {
                            activity.item = match;
                            String seriesKey = match.seriesKey;
                            List episodes;
                            // A title without a seriesKey gets an empty list as its episodes. Otherwise
                            // its episodes are the list entries with the same key, sorted by the
                            // chained comparator.
                            if (seriesKey == null) {
                                episodes = kotlin.collections.CollectionsKt.emptyList();
                            } else {
                                ArrayList sameSeries = new ArrayList();
                                for (Object episode : items) {
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(((LibraryItem) episode).seriesKey, seriesKey)) {
                                        sameSeries.add(episode);
                                    }
                                }
                                episodes = kotlin.collections.CollectionsKt.sortedWith(sameSeries, new ChainedComparator(new ChainedComparator(new SortComparator(2), 2), 3));
                            }
                            activity.episodes = episodes;
                            activity.errorMessage = null;
                        } else {
                            activity.errorMessage = "Titeln är inte tillgänglig på servern";
                        }
                    }
                    // A failure leaves library, item and episodes unchanged and only sets an error
                    // text. buildContent(true) runs after every outcome.
                    if (serializable instanceof kotlin.Result.Failure) {
                        activity.errorMessage = "Kunde inte uppdatera titeln";
                    }
                    activity.buildContent(true);
                    return;
                }
                return;
            }
            case 16: {
                TitleActivity activity = (TitleActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    kotlin.Pair tracks = (kotlin.Pair) this.payload;
                    activity.audioTracks = (List) tracks.getFirst();
                    Number duration = (Number) tracks.getSecond();
                    // Only a positive duration replaces the item's duration. Zero or a negative
                    // value keeps the stored one, while audioTracks is replaced in every case.
                    if (duration.doubleValue() > 0.0d) {
                        LibraryItem current = activity.item;
                        if (current == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                            throw null;
                        }
                        // The item is replaced by a copy made by LibraryItem.copy with the
                        // reported duration.
                        activity.item = LibraryItem.copy(current, duration.doubleValue(), false, 268433407);
                    }
                    activity.buildContent(true);
                    return;
                }
                return;
            }
            case 17: {
                TitleActivity activity = (TitleActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                if (!activity.isFinishing()) {
                    Object result = this.payload;
                    // A success reloads the title through refresh(). A failure shows its message
                    // in a long toast instead.
                    if (!(result instanceof kotlin.Result.Failure)) {
                        activity.refresh();
                    }
                    Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
                    if (error != null) {
                        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                }
                return;
            }
            case 18: {
                // Loads the library and then the audio tracks on whatever thread runs this job.
                // Each result is posted to the UI thread on its own, so the library update can be
                // shown before the audio request finishes.
                ApiClient dcoClient = ApiClient.INSTANCE;
                TitleActivity activity = (TitleActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                String cookie = (String) this.payload;
                Object library;
                try {
                    ServerInfo serverInfo = dcoClient.getServer(cookie, false);
                    // A missing server or a null library both become an empty list, and a thrown error
                    // becomes a failure value; the result is always posted to task 15.
                    if (serverInfo != null) {
                        library = dcoClient.fetchLibrary(serverInfo, false);
                        if (library == null) {
                            library = kotlin.collections.CollectionsKt.emptyList();
                        }
                    } else {
                        library = kotlin.collections.CollectionsKt.emptyList();
                    }
                } catch (Throwable e) {
                    library = kotlin.ResultKt.createFailure(e);
                }
                activity.runOnUiThread(new DispatchRunnable(15, activity, library));
                Object audio;
                try {
                    LibraryItem current = activity.item;
                    if (current == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                    audio = dcoClient.getAudioTracks(cookie, current.id);
                } catch (Throwable e) {
                    audio = kotlin.ResultKt.createFailure(e);
                }
                // An audio failure goes nowhere: only a successful Pair is posted to case 16. This
                // includes the case where item is not yet initialised, since that throw is caught
                // and turned into a failure.
                kotlin.Pair tracks = (kotlin.Pair) (!(audio instanceof kotlin.Result.Failure) ? audio : null);
                if (tracks != null) {
                    activity.runOnUiThread(new DispatchRunnable(16, activity, tracks));
                    return;
                }
                return;
            }
            case 19: {
                FeaturedHeroView heroView = (FeaturedHeroView) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(heroView, "this$0");
                LibraryItem item = (LibraryItem) this.payload;
                // The backdrop falls back to the poster when the item has none. The drawable
                // already shown is kept as placeholder while the new image crossfades in over 300
                // ms.
                ImageView backdropView = heroView.backdrop;
                String imageUrl = item.backdrop;
                if (imageUrl == null) {
                    imageUrl = item.poster;
                }
                coil.ImageLoader imageLoader = coil.Coil.imageLoader(backdropView.getContext());
                coil.request.ImageRequest.Builder request = new coil.request.ImageRequest.Builder(backdropView.getContext());
                request.data = imageUrl;
                request.target(backdropView);
                request.placeholderDrawable = backdropView.getDrawable();
                request.placeholderResId = 0;
                request.crossfade(300);
                imageLoader.enqueue(request.build());
                return;
            }
            case 20: {
                androidx.appcompat.app.AppCompatActivity owner = (androidx.appcompat.app.AppCompatActivity) this.target;
                androidx.activity.OnBackPressedDispatcher listener = (androidx.activity.OnBackPressedDispatcher) this.payload;
                b.h callback = new b.h(listener, owner);
                // The observer built from the dispatcher and the activity is added to the
                // activity's lifecycleRegistry.
                owner.lifecycleRegistry.addObserver(callback);
                return;
            }
            case 21: {
                Runnable command = (Runnable) this.payload;
                androidx.appcompat.app.AppLocalesStorageHelper.SerialExecutor executor = (androidx.appcompat.app.AppLocalesStorageHelper.SerialExecutor) this.target;
                executor.getClass();
                // The finally block makes scheduleNext() run even when command throws, so one
                // failing task does not stop later queued tasks from starting. The exception still
                // propagates out of run().
                try {
                    command.run();
                    return;
                } finally {
                    executor.scheduleNext();
                }
            }
            case 22: {
                int value = ((o0.l_2) this.target).d();
                I0.f_2 consumer = (I0.f_2) this.payload;
                consumer.accept(value);
                return;
            }
            case 23: {
                // Applies a playback-info update sent from the playback thread. Several updates
                // may arrive before the pending count reaches zero, and only the one that brings
                // it to zero applies the timeline and position.
                androidx.media3.exoplayer.ExoPlayerImpl player = (androidx.media3.exoplayer.ExoPlayerImpl) this.target;
                androidx.media3.exoplayer.ExoPlayerImplInternal.PlaybackInfoUpdate update = (androidx.media3.exoplayer.ExoPlayerImplInternal.PlaybackInfoUpdate) this.payload;
                // pendingOperationAcks counts pending updates; each update subtracts its own count c, and nothing
                // below runs until the count reaches exactly zero. For example, with pendingOperationAcks at 3, an
                // update with c of 2 leaves 1 and returns.
                int pending = player.pendingOperationAcks - update.operationAcks;
                player.pendingOperationAcks = pending;
                // A discontinuity reason from any of the batched updates is kept in pendingDiscontinuityReason, and pendingDiscontinuity stays
                // set until the final flush consumes it.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (pending == 0) {
                    androidx.media3.common.Timeline timeline = ((androidx.media3.exoplayer.PlaybackInfo) update.playbackInfo).timeline;
                    // When the player had a non-empty timeline and the update's timeline is empty,
                    // the masking window index and position are reset to -1 and 0, so values from
                    // the old timeline are not carried over.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingWindowPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List asList = Arrays.asList(((androidx.media3.exoplayer.PlaylistTimeline) timeline).timelines);
                        // The timeline's child array must line up one-to-one with player.mediaSourceHolderSnapshots,
                        // because entries are reassigned by index.
                        o0.a_2.checkState(asList.size() == player.mediaSourceHolderSnapshots.size());
                        for (int i = 0; i < asList.size(); i++) {
                            ((androidx.media3.exoplayer.ExoPlayerImpl.MediaSourceHolderSnapshot) player.mediaSourceHolderSnapshots.get(i)).timeline = (androidx.media3.common.Timeline) asList.get(i);
                        }
                    }
                    boolean positionChanged = true;
                    long positionUs;
                    if (player.pendingDiscontinuity) {
                        // The position counts as unchanged when the update stays on the same
                        // period and its discontinuity start equals the current position. For
                        // example, same period, start 5_000_000 and position 5_000_000 give
                        // positionChanged false and the unset time as positionUs.
                        if (((androidx.media3.exoplayer.PlaybackInfo) update.playbackInfo).periodId.equals(player.playbackInfo.periodId) && ((androidx.media3.exoplayer.PlaybackInfo) update.playbackInfo).discontinuityStartPositionUs == player.playbackInfo.positionUs) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            if (!timeline.isEmpty() && !((androidx.media3.exoplayer.PlaybackInfo) update.playbackInfo).periodId.isAd()) {
                                androidx.media3.exoplayer.PlaybackInfo info = (androidx.media3.exoplayer.PlaybackInfo) update.playbackInfo;
                                D_2 periodId = info.periodId;
                                long startUs = info.discontinuityStartPositionUs;
                                Object uid = periodId.periodUid;
                                androidx.media3.common.Timeline.Period period = player.period;
                                timeline.getPeriodByUid(uid, period);
                                // For a non-empty timeline and a period whose isAd() is false, the
                                // reported position is the period's start discontinuityStartPositionUs plus period.positionInWindowUs taken
                                // from the timeline lookup.
                                positionUs = startUs + period.positionInWindowUs;
                            } else {
                                // For an empty timeline or an ad period, the discontinuity start
                                // is reported as is, without the window offset.
                                positionUs = ((androidx.media3.exoplayer.PlaybackInfo) update.playbackInfo).discontinuityStartPositionUs;
                            }
                        } else {
                            positionUs = -9223372036854775807L;
                        }
                    } else {
                        positionChanged = false;
                        positionUs = -9223372036854775807L;
                    }
                    // pendingDiscontinuity is cleared on every flush so a discontinuity is reported at most once.
                    player.pendingDiscontinuity = false;
                    // updatePlaybackInfo receives the last stored discontinuity reason even when
                    // positionChanged is false.
                    player.updatePlaybackInfo((androidx.media3.exoplayer.PlaybackInfo) update.playbackInfo, 1, positionChanged, player.pendingDiscontinuityReason, positionUs, -1, false);
                }
                return;
            }
            case 24: {
                androidx.media3.exoplayer.PlayerMessage message = (androidx.media3.exoplayer.PlayerMessage) this.payload;
                androidx.media3.exoplayer.ExoPlayerImplInternal internal = (androidx.media3.exoplayer.ExoPlayerImplInternal) this.target;
                internal.getClass();
                try {
                    // As in case 5, the empty block only takes and releases the message's monitor
                    // before delivery.
                    synchronized (message) {
                    }
                    try {
                        message.target.handleMessage(message.type, message.payload);
                        return;
                    } finally {
                        // The message is marked with markAsProcessed(true) in finally, even when delivery
                        // throws.
                        message.markAsProcessed(true);
                    }
                } catch (androidx.media3.exoplayer.ExoPlaybackException e) {
                    o0.a_2.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            }
            case 25: {
                androidx.media3.exoplayer.DecoderCounters counters = (androidx.media3.exoplayer.DecoderCounters) this.payload;
                J0.E_2 dispatcher = (J0.E_2) this.target;
                dispatcher.getClass();
                synchronized (counters) {
                }
                androidx.media3.exoplayer.ExoPlayerImpl.ComponentListener listener = dispatcher.listener;
                androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector collector = listener.player.analyticsCollector;
                D_2 periodId = (D_2) collector.mediaPeriodQueueTracker.playingMediaPeriod;
                t0.a_2 eventTime = collector.generateEventTime(periodId);
                // Follows the same steps as case 5, but sends event 1013, and the counters are not
                // passed into the event.
                collector.sendEvent(eventTime, 1013, new t0.b_2(0));
                return;
            }
            case 26: {
                u0.I_2 config = (u0.I_2) this.payload;
                J0.E_2 dispatcher = ((androidx.media3.exoplayer.audio.MediaCodecAudioRenderer) ((l.f_2) this.target).m_3).eventDispatcher;
                Handler handler = dispatcher.handler;
                // Posts to the dispatcher's handler only when one is set. With a null handler,
                // config is dropped.
                if (handler != null) {
                    handler.post(new u0.l_2(dispatcher, config, 2));
                }
                return;
            }
            case 27:
                // Passes the bitmap to PlayerView's static showImage on whatever thread runs this
                // job.
                PlayerView.showImage((PlayerView) this.target, (Bitmap) this.payload);
                return;
            case 28: {
                l.f_2 holder = ((w0.r_2) this.target).n;
                w0.k_2 key = (w0.k_2) this.payload;
                ((x0.c_2) ((w0.l_2) holder.m_3).m.o.get(key.m)).e(true);
                return;
            }
            default: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
                // A null target throws NullPointerException here, before any handler is created.
                initializer.getClass();
                // On SDK 28 and later the main-looper handler comes from androidx.profileinstaller.ProfileInstallerInitializer.Handler28Impl.createAsync; older versions
                // get a plain Handler on the same looper.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? androidx.profileinstaller.ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                Context context = (Context) this.payload;
                // Math.max(1000, 1) always yields 1000, so the draw is 0 to 999. The delay is 5000
                // ms plus that draw; for example, a draw of 250 gives 5250 ms.
                int delayMs = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new g.k_2(context, 1), delayMs + 5000);
                return;
            }
        }
    }
}
