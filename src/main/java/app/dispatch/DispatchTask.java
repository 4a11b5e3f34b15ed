/*
 * Packs one of many unrelated actions into a Runnable: kind picks a branch of run, and the untyped
 * slots first, second and third carry whatever that branch casts them to. Some kinds work in
 * pairs. Kind 9 searches titles and posts kind 10, and kind 5 sends the live-TV request and posts
 * kind 6. Kinds 3 and 8 post ServerSyncRunnable tasks instead. Kinds 9, 5 and 3 turn any thrown
 * error into a kotlin Result.Failure, so their follow-up step is posted through runOnUiThread
 * whether or not the call failed. The other kinds forward to media playback, video rendering,
 * emoji font loading, event scheduling and surface sync code, and any throwable escaping run is
 * rethrown unchanged.
 */
package app.dispatch;

import D0.D_2;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaLoadData;

import app.ui.ActionClickListener;
import app.ui.ApiClient;
import app.ui.LibraryItem;
import app.ui.DeviceCode;
import app.ui.ValidationException;
import app.ui.CreditsMark;
import app.ui.DeviceLoginRunnable;
import app.ui.ServerInfo;
import app.ui.SurfaceSyncCompat;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.EglRenderer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;

import se.sytania.dcostream.DeviceLoginActivity;
import se.sytania.dcostream.DownloadsActivity;
import se.sytania.dcostream.LiveTvActivity;
import se.sytania.dcostream.MainActivity;
import se.sytania.dcostream.PlayerActivity;
import se.sytania.dcostream.TitleActivity;

/**
 * The slots are not checked when a task is built; a slot of the wrong type only fails with
 * ClassCastException when run reaches that kind's casts.
 */
public final class DispatchTask implements Runnable {
    /**
     * Values 0 to 15 each have their own case in run; any other value runs the default
     * surface-sync branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Builds a kind 1 task that, when run, schedules event for transportContext through scheduler.
     */
    public DispatchTask(final com.google.android.datatransport.runtime.scheduling.DefaultScheduler scheduler, final com.google.android.datatransport.runtime.TransportContext transportContext, final com.google.android.datatransport.TransportScheduleCallback transport, final com.google.android.datatransport.runtime.EventInternal event) {
        this.kind = 1;
        this.first = scheduler;
        this.second = transportContext;
        this.third = event;
    }

    /**
     * Takes kind as given, so the caller must supply slots matching that kind's casts. Kind 10 is
     * built this way with the activity first, the search result second and the cookie third.
     */
    public DispatchTask(final Object first, final Object second, final Object third, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 5 sends the live-TV request. The callback must be a kotlin Lambda, or the cast here throws at
     * construction.
     */
    public DispatchTask(final LiveTvActivity liveTvActivity, final JSONObject request, final kotlin.jvm.functions.Function1 onLoaded) {
        this.kind = 5;
        this.first = liveTvActivity;
        this.second = request;
        this.third = (kotlin.jvm.internal.Lambda)onLoaded;
    }

    /**
     * Carries the outcome of kind 5 back to the activity: result is either the reply JSONObject or
     * a kotlin Result.Failure.
     */
    public DispatchTask(final LiveTvActivity liveTvActivity, final Object result, final kotlin.jvm.functions.Function1 onLoaded) {
        this.kind = 6;
        this.first = liveTvActivity;
        this.second = result;
        this.third = (kotlin.jvm.internal.Lambda)onLoaded;
    }

    /**
     * The argument order differs from the slot order: textView goes to third and the renewal
     * outcome to second.
     */
    public DispatchTask(final DownloadsActivity downloadsActivity, final TextView textView, Object second) {
        this.kind = 4;
        this.first = downloadsActivity;
        this.third = textView;
        this.second = second;
    }

    @Override
    public final void run() {
        // Each case reads the three slots with its own casts; the outer catch lets checked
        // exceptions from library calls leave run without being declared.
        try {
            switch (this.kind) {
                default: {
                    // Any kind without its own case lands here: first is a PlayerView
                    // SurfaceSyncGroupCompatV34 holder, second a SurfaceView and third a Runnable.
                    final androidx.media3.ui.PlayerView.SurfaceSyncGroupCompatV34 syncHolder = (androidx.media3.ui.PlayerView.SurfaceSyncGroupCompatV34)this.first;
                    final AttachedSurfaceControl rootSurfaceControl = ((SurfaceView)this.second).getRootSurfaceControl();
                    // If the view has no root surface control, nothing is done and the runnable in
                    // third is not run either.
                    if (rootSurfaceControl != null) {
                        // This order must hold: the group is stored in syncHolder.surfaceSyncGroup and holds the
                        // root surface before the runnable in third runs.
                        o0.a_2.checkState((syncHolder.surfaceSyncGroup = SurfaceSyncCompat.createSurfaceSyncGroup()).add(rootSurfaceControl, new G2.a_2(3)));
                        ((Runnable)this.third).run();
                        // The transaction from u0.v_2.newTransaction goes to
                        // u1.z_2.applyTransactionOnDraw with the root surface only after third has
                        // run.
                        u1.z_2.applyTransactionOnDraw(rootSurfaceControl, u0.v_2.newTransaction());
                    }
                    return;
                }
                case 15: {
                    // Kind 15 refreshes the analytics collector's media period tracker: first owns
                    // the collector, second is an ImmutableList.Builder and third is the period to
                    // store as the reading period.
                    final androidx.media3.exoplayer.MediaPeriodQueue owner = (androidx.media3.exoplayer.MediaPeriodQueue)this.first;
                    // The getClass calls act as null checks, so a null owner, player or tracker
                    // throws NullPointerException here before anything is changed.
                    owner.getClass();
                    // build is called once, so entries is a fixed snapshot of what the builder
                    // held at this moment.
                    final com.google.common.collect.ImmutableList entries = ((com.google.common.collect.ImmutableList.Builder)this.second).build();
                    final androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector collector = owner.analyticsCollector;
                    final androidx.media3.exoplayer.ExoPlayerImpl host = collector.player;
                    host.getClass();
                    final androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector.MediaPeriodQueueTracker queue = collector.mediaPeriodQueueTracker;
                    queue.getClass();
                    // The list is replaced on every call. For an empty list, playingMediaPeriod and readingMediaPeriod keep their
                    // earlier values.
                    queue.mediaPeriodQueue = com.google.common.collect.ImmutableList.copyOf(entries);
                    if (!entries.isEmpty()) {
                        // The head of the list becomes the playing period, while the reading
                        // period comes from third, not from the list; for [p0, p1] with third p1,
                        // playing is p0 and reading is p1.
                        queue.playingMediaPeriod = (D_2)entries.get(0);
                        final D_2 selected = (D_2)this.third;
                        // A null third throws here after playingMediaPeriod has already been set
                        // but before readingMediaPeriod is.
                        selected.getClass();
                        queue.readingMediaPeriod = selected;
                    }
                    // currentPlayerMediaPeriod is computed only while null. Later calls keep it even when the list
                    // changes.
                    if ((D_2)queue.currentPlayerMediaPeriod == null) {
                        queue.currentPlayerMediaPeriod = androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector.MediaPeriodQueueTracker.findCurrentPlayerMediaPeriodInQueue(host, (com.google.common.collect.ImmutableList)queue.mediaPeriodQueue, (D_2)queue.playingMediaPeriod, (androidx.media3.common.Timeline.Period)queue.period);
                    }
                    // The period timelines are refreshed from the player's current timeline on
                    // every call, whether or not the list was empty.
                    queue.updateMediaPeriodTimelines(host.getCurrentTimeline());
                    return;
                }
                case 14: {
                    // Kind 14 needs a VideoFileRenderer, an I420Buffer and the VideoFrame, in that
                    // slot order, for the static helper d.
                    VideoFileRenderer.d((VideoFileRenderer)this.first, (VideoFrame.I420Buffer)this.second, (VideoFrame)this.third);
                    return;
                }
                case 13: {
                    // Kinds 13 and 12 both pass the renderer and a CountDownLatch; they differ
                    // only in the listener type held in third and in which static helper receives
                    // them.
                    EglRenderer.b((EglRenderer)this.first, (CountDownLatch)this.second, (EglRenderer.RenderListener)this.third);
                    return;
                }
                case 12: {
                    EglRenderer.f((EglRenderer)this.first, (CountDownLatch)this.second, (EglRenderer.FrameListener)this.third);
                    return;
                }
                case 11: {
                    // Kind 11 loads emoji metadata: first is the background loader, second the
                    // callback told of the outcome, third the executor handed to the metadata
                    // loader.
                    final androidx.emoji2.text.EmojiCompatInitializer.BackgroundDefaultLoader loader = (androidx.emoji2.text.EmojiCompatInitializer.BackgroundDefaultLoader)this.first;
                    final app.compat.CompatUtil loadCallback = (app.compat.CompatUtil)this.second;
                    final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor)this.third;
                    loader.getClass();
                    try {
                        // A null config is turned into an exception so it takes the same error
                        // path as any other failure below.
                        final androidx.emoji2.text.FontRequestEmojiCompatConfig config = N4.b_2.create(loader.mContext);
                        if (config == null) {
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                        final androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader metadataLoader = (androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader)config.mMetadataLoader;
                        // The executor is written under the metadata loader's own lock, and only
                        // then is load called.
                        synchronized (metadataLoader.mLock) {
                            metadataLoader.mExecutor = threadPoolExecutor;
                        }
                        ((androidx.emoji2.text.EmojiCompat.MetadataRepoLoader)config.mMetadataLoader).load(new b0.l_2(loadCallback, threadPoolExecutor));
                    }
                    catch (Throwable e) {
                        // Every failure in this block, the missing font provider included, goes to
                        // the callback's onError and then shuts the executor down; on success the
                        // executor stays running and is wrapped with the callback in b0.l_2.
                        loadCallback.onError(e);
                        threadPoolExecutor.shutdown();
                    }
                    return;
                }
                case 10: {
                    // Runs on the UI thread after kind 9. Kind 9 puts the result in second and the
                    // cookie in third.
                    final String cookie = (String)this.third;
                    final TitleActivity titleActivity = (TitleActivity)this.first;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(titleActivity, "this$0");
                    // A finishing activity shows neither a dialog nor a toast, so a result that
                    // arrives after the screen closes is dropped.
                    if (titleActivity.isFinishing()) {
                        return;
                    }
                    final Object result = this.second;
                    // On success result is the JSONArray from the search; each entry becomes a
                    // label from its title and year, e.g. title Heat and year 1995 give "Heat ·
                    // 1995".
                    if (!(result instanceof kotlin.Result.Failure)) {
                        final JSONArray matches = (JSONArray)result;
                        final kotlin.ranges.IntProgression range = kotlin.ranges.RangesKt.until(0, matches.length());
                        final ArrayList<String> list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(range, 10));
                        final Iterator iterator = range.iterator();
                        while (((kotlin.ranges.IntProgressionIterator)iterator).hasNext()) {
                            final JSONObject entry = matches.getJSONObject(((kotlin.ranges.IntProgressionIterator)iterator).nextInt());
                            final StringBuilder sb = new StringBuilder();
                            sb.append(entry.optString("title"));
                            sb.append(" · ");
                            sb.append(entry.optString("year"));
                            list.add(sb.toString());
                        }
                        // Labels keep the array's order, so dialog item i matches entry i of
                        // matches, which is handed to the click listener together with the cookie.
                        final String[] titles = list.toArray(new String[0]);
                        if (titles.length == 0) {
                            // An empty array counts as no match, not as an error.
                            Toast.makeText(titleActivity, "Ingen träff. Prova en annan titel.", Toast.LENGTH_LONG).show();
                        }
                        else {
                            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(titleActivity).setTitle("Välj rätt titel");
                            final ActionClickListener clickListener = new ActionClickListener(titleActivity, cookie, matches, 2);
                            // Setting mItems and mOnClickListener on P does what builder.setItems
                            // would do.
                            final androidx.appcompat.app.AlertController.AlertParams params = builder.P;
                            params.mItems = titles;
                            params.mOnClickListener = clickListener;
                            // The cancel button has no listener, so a click on it only closes the
                            // dialog.
                            builder.setNegativeButton("Avbryt", null);
                            builder.show();
                        }
                    }
                    // A successful result gives a null error here, so success never shows a second
                    // toast.
                    final Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
                    if (error != null) {
                        Toast.makeText(titleActivity, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                // Kind 9 runs the title search and passes its outcome to kind 10 through
                // runOnUiThread; second holds the cookie and third the query.
                case 9: {
                    final String cookie = (String)this.second;
                    final String query = (String)this.third;
                    final TitleActivity titleActivity = (TitleActivity)this.first;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(titleActivity, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(query, "$query");
                    Object result;
                    try {
                        final ApiClient apiClient = ApiClient.INSTANCE;
                        final LibraryItem item = titleActivity.item;
                        // An uninitialized item throws inside the try, so kind 10 reports it as a
                        // failure toast instead of the task crashing.
                        if (item == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                            throw null;
                        }
                        String type;
                        // An item with a seriesKey searches as "tv"; every other item searches as
                        // "movie".
                        if (item.seriesKey != null) {
                            type = "tv";
                        }
                        else {
                            type = "movie";
                        }
                        result = apiClient.search(cookie, query, type);
                    }
                    catch (Throwable e) {
                        // Any throwable, checked or not, becomes a Result.Failure value, so kind
                        // 10 is posted exactly once per kind 9 run.
                        result = kotlin.ResultKt.createFailure(e);
                    }
                    // The result goes to second and the cookie to third, the slots kind 10 reads
                    // them from.
                    titleActivity.runOnUiThread(new DispatchTask(titleActivity, result, cookie, 10));
                    return;
                }
                // Kind 8 gathers the stream, the playback info and the next item for itemId, then
                // posts all three to ServerSyncRunnable kind 5; second is the cookie and third the
                // item id.
                case 8: {
                    final ApiClient apiClient = ApiClient.INSTANCE;
                    final String cookie = (String)this.second;
                    final String itemId = (String)this.third;
                    final PlayerActivity playerActivity = (PlayerActivity)this.first;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                    // The three fetches are independent, and a failure in one does not stop the
                    // others. A failed stream fetch gives null, a failed playback fetch gives an
                    // empty CreditsMark(null, null), and a failed item lookup gives null.
                    Object streamResult;
                    try {
                        streamResult = apiClient.fetchStream(cookie, itemId);
                    }
                    catch (Throwable e) {
                        streamResult = kotlin.ResultKt.createFailure(e);
                    }
                    // On success the stream is a kotlin Pair; a failure is reduced to null here,
                    // not passed on.
                    final kotlin.Pair stream = streamResult instanceof kotlin.Result.Failure ? null : ((kotlin.Pair)streamResult);
                    Object playbackResult;
                    try {
                        playbackResult = apiClient.fetchPlaybackInfo(cookie, itemId);
                    }
                    catch (Throwable e) {
                        playbackResult = kotlin.ResultKt.createFailure(e);
                    }
                    if (playbackResult instanceof kotlin.Result.Failure) {
                        playbackResult = new CreditsMark(null, null);
                    }
                    Object nextResult;
                    try {
                        final ServerInfo server = apiClient.fetchServer(cookie, false);
                        Object next = null;
                        // With no server, the item list is never fetched and the next item stays
                        // null.
                        if (server != null) {
                            final java.util.List items = apiClient.listItems(server, false);
                            final ListIterator iterator = items.listIterator(0);
                            Object candidate;
                            // The loop stops at the first item whose id equals itemId, or ends
                            // with null; for ids [a, b, c] and itemId b it stops at b.
                            do {
                                if (!iterator.hasNext()) {
                                    candidate = null;
                                    break;
                                }
                                candidate = iterator.next();
                            } while (!((LibraryItem)candidate).id.equals(itemId));
                            final LibraryItem current = (LibraryItem)candidate;
                            if (current != null) {
                                // findNextItem gets the whole list and the found item; an itemId
                                // missing from the list leaves next null.
                                next = app.compat.CompatUtil.findNextItem(items, current);
                            }
                        }
                        nextResult = next;
                    }
                    catch (Throwable e) {
                        nextResult = kotlin.ResultKt.createFailure(e);
                    }
                    if (nextResult instanceof kotlin.Result.Failure) {
                        nextResult = null;
                    }
                    // The cast to CreditsMark holds because a failure was replaced above.
                    playerActivity.runOnUiThread(new ServerSyncRunnable(playerActivity, stream, (CreditsMark)playbackResult, (LibraryItem)nextResult, 5));
                    return;
                }
                case 7: {
                    // Kind 7 scrolls the category chip row so the selected chip sits in the
                    // middle: first is the chip row, second the activity, third the scroll view.
                    final LinearLayout chips = (LinearLayout)this.first;
                    final MainActivity mainActivity = (MainActivity)this.second;
                    final HorizontalScrollView chipScroll = (HorizontalScrollView)this.third;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chips, "$chips");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chipScroll, "$this_apply");
                    // The chip is found by the tag "category_" followed by selectedCategory, e.g.
                    // category 3 gives "category_3".
                    final View category = chips.findViewWithTag("category_" + mainActivity.selectedCategory);
                    // offset centres the chip in the scroll view; left 500, chip width 100 and
                    // view width 400 give 500 - (400 - 100) / 2 = 350, using integer division.
                    final int offset = category.getLeft() - (chipScroll.getWidth() - category.getWidth()) / 2;
                    int scrollX;
                    // Chips near the start give a negative offset, which is clamped to 0; left 50
                    // with the sizes above gives -100, so scrollX is 0.
                    if (offset < 0) {
                        scrollX = 0;
                    }
                    else {
                        scrollX = offset;
                    }
                    chipScroll.scrollTo(scrollX, 0);
                    return;
                }
                // Kind 6 applies the live-TV reply to the activity: success clears the status text
                // and calls onLoaded with the reply, while failure shows the error message
                // instead.
                case 6: {
                    final LiveTvActivity liveTvActivity = (LiveTvActivity)this.first;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                    final kotlin.jvm.internal.Lambda onLoaded = (kotlin.jvm.internal.Lambda)this.third;
                    // A finishing or destroyed activity ignores the result, so onLoaded is not
                    // called for it.
                    if (!liveTvActivity.isFinishing()) {
                        if (!liveTvActivity.isDestroyed()) {
                            final Object result = this.second;
                            final Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
                            if (error == null) {
                                final JSONObject reply = (JSONObject)result;
                                final TextView status = liveTvActivity.statusView;
                                if (status == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                                    throw null;
                                }
                                // Status is cleared before the callback, so text that onLoaded
                                // writes to the status view is kept.
                                status.setText("");
                                ((kotlin.jvm.functions.Function1)onLoaded).invoke(reply);
                            }
                            else {
                                final TextView status = liveTvActivity.statusView;
                                if (status == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                                    throw null;
                                }
                                final String message = error.getMessage();
                                // A failure without a message shows a fixed text rather than an
                                // empty status.
                                if (message == null) {
                                    status.setText("Kunde inte läsa kanalistan.");
                                    return;
                                }
                                status.setText(message);
                                return;
                            }
                        }
                    }
                    return;
                }
                // Kind 5 posts the JSONObject in second to /api/live-tv with the activity's cookie
                // and passes the outcome to kind 6 through runOnUiThread.
                case 5: {
                    final LiveTvActivity liveTvActivity = (LiveTvActivity)this.first;
                    final kotlin.jvm.internal.Lambda onLoaded = (kotlin.jvm.internal.Lambda)this.third;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                    Object result;
                    try {
                        result = ApiClient.INSTANCE.post("/api/live-tv", liveTvActivity.cookie, (JSONObject)this.second);
                    }
                    catch (Throwable e) {
                        // A thrown error becomes a Result.Failure value, so kind 6 still runs and
                        // can show an error.
                        result = kotlin.ResultKt.createFailure(e);
                    }
                    // Because result is typed Object, overload resolution picks the kind 6
                    // constructor, not the kind 5 one that takes a JSONObject; onLoaded is passed
                    // on as is.
                    liveTvActivity.runOnUiThread(new DispatchTask(liveTvActivity, result, (kotlin.jvm.functions.Function1)onLoaded));
                    return;
                }
                case 4: {
                    final DownloadsActivity downloadsActivity = (DownloadsActivity)this.first;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadsActivity, "this$0");
                    final TextView textView = (TextView)this.third;
                    // A finishing activity skips the update, so the text view is not changed after
                    // the screen closes.
                    if (downloadsActivity.isFinishing()) {
                        return;
                    }
                    // Anything in second other than a Result.Failure counts as success and shows
                    // the renewed message.
                    final Throwable error = this.second instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) this.second).exception : null;
                    String text;
                    if (error == null) {
                        text = "Nedladdningen har förnyats.";
                    }
                    else {
                        // A failure without a message falls back to a fixed text, so the view is
                        // never set from a null message.
                        final String message = error.getMessage();
                        if (message == null) {
                            text = "Nedladdningen kunde inte förnyas.";
                        }
                        else {
                            text = message;
                        }
                    }
                    textView.setText(text);
                    return;
                }
                // Kind 3 renews one download; first is the activity, second the download
                // JSONObject and third the text view for the outcome.
                case 3: {
                    final JSONObject download = (JSONObject)this.second;
                    final TextView textView = (TextView)this.third;
                    final DownloadsActivity downloadsActivity = (DownloadsActivity)this.first;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadsActivity, "this$0");
                    Object result;
                    try {
                        // The result goes to ServerSyncRunnable kind 2, not to kind 4 here,
                        // together with the download and the text view.
                        result = ApiClient.renewDownload(downloadsActivity, download);
                    }
                    catch (Throwable e) {
                        // A thrown error becomes a Result.Failure value, so the posted step runs
                        // for success and for failure alike.
                        result = kotlin.ResultKt.createFailure(e);
                    }
                    downloadsActivity.runOnUiThread(new ServerSyncRunnable(downloadsActivity, result, download, textView, 2));
                    return;
                }
                // Kind 2 handles one device-login poll result: first is the activity, second the
                // result and third the device code being polled.
                case 2: {
                    final DeviceLoginActivity deviceLoginActivity = (DeviceLoginActivity)this.first;
                    final DeviceCode current = (DeviceCode)this.third;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(current, "$current");
                    // A destroyed or finishing activity is left alone, and no new poll is
                    // scheduled for it.
                    if (!deviceLoginActivity.isDestroyed() && !deviceLoginActivity.isFinishing()) {
                        // The request is marked done and retry is re-enabled before the outcome is
                        // read, so this happens for every state and for every error.
                        deviceLoginActivity.requesting = false;
                        final View retry = deviceLoginActivity.retryButton;
                        if (retry == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("retry");
                            throw null;
                        }
                        retry.setEnabled(true);
                        final Object result = this.second;
                        if (!(result instanceof kotlin.Result.Failure)) {
                            final kotlin.Pair pair = (kotlin.Pair)result;
                            final String state = (String)pair.getFirst();
                            final String cookie = (String)pair.getSecond();
                            // An approval without a cookie falls through and polling continues.
                            if (kotlin.jvm.internal.Intrinsics.areEqual(state, "approved") && cookie != null) {
                                // On approval the cookie goes back to the caller as the extra
                                // "cookie" with RESULT_OK, and the early return skips
                                // rescheduling.
                                deviceLoginActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("cookie", cookie));
                                deviceLoginActivity.finish();
                                return;
                            }
                            if (kotlin.jvm.internal.Intrinsics.areEqual(state, "denied")) {
                                // Clearing loginSession stops polling at the check below.
                                deviceLoginActivity.loginSession = null;
                                final ImageView qr = deviceLoginActivity.qrView;
                                if (qr == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("qr");
                                    throw null;
                                }
                                qr.setImageDrawable(null);
                                final TextView status = deviceLoginActivity.statusView;
                                if (status == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                                    throw null;
                                }
                                status.setText("Inloggningen nekades på mobilen.");
                            }
                            // Pending shows the code followed by a waiting line; code ABCD gives
                            // "Kod: ABCD" and then the waiting text on the next line.
                            if (kotlin.jvm.internal.Intrinsics.areEqual(state, "pending")) {
                                final TextView status = deviceLoginActivity.statusView;
                                if (status == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                                    throw null;
                                }
                                final StringBuilder sb = new StringBuilder("Kod: ");
                                sb.append(current.code);
                                sb.append("\nVäntar på ditt godkännande …");
                                status.setText(sb.toString());
                            }
                        }
                        // A successful result gives a null error here, and an unknown state string
                        // changes no views but still reaches the rescheduling below.
                        final Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
                        if (error != null) {
                            Integer httpStatus;
                            // Only a ValidationException with errorCode 410 ends the session like
                            // a denial; any other error, including a null or different code, shows
                            // the waiting text and keeps the session.
                            if (error instanceof ValidationException && (httpStatus = ((ValidationException)error).errorCode) != null && httpStatus == 410) {
                                deviceLoginActivity.loginSession = null;
                                final ImageView qr = deviceLoginActivity.qrView;
                                if (qr == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("qr");
                                    throw null;
                                }
                                qr.setImageDrawable(null);
                                final TextView status = deviceLoginActivity.statusView;
                                if (status == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                                    throw null;
                                }
                                status.setText("Koden har gått ut. Skapa en ny QR-kod.");
                            }
                            else {
                                final TextView status = deviceLoginActivity.statusView;
                                if (status == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                                    throw null;
                                }
                                status.setText("Väntar på anslutning …");
                            }
                        }
                        final Handler handler = deviceLoginActivity.mainHandler;
                        final DeviceLoginRunnable pollTask = deviceLoginActivity.pollRunnable;
                        // Any pending poll is removed first, so at most one poll is queued after
                        // each result.
                        handler.removeCallbacks(pollTask);
                        // Polling resumes after 3000 ms only while the activity is resumed and the
                        // session remains; a denial or a 410 clears the session, which stops it.
                        if (deviceLoginActivity.resumed && deviceLoginActivity.loginSession != null) {
                            handler.postDelayed(pollTask, 3000L);
                        }
                    }
                    return;
                }
                // Kind 1 schedules an event: the backend is looked up by the context's backend
                // name, the event is decorated, and it is then handed to the event store inside a
                // critical section.
                case 1: {
                    final com.google.android.datatransport.runtime.TransportContext transportContext = (com.google.android.datatransport.runtime.TransportContext)this.second;
                    final String backendName = transportContext.backendName;
                    final com.google.android.datatransport.runtime.EventInternal event = (com.google.android.datatransport.runtime.EventInternal)this.third;
                    final com.google.android.datatransport.runtime.scheduling.DefaultScheduler scheduler = (com.google.android.datatransport.runtime.scheduling.DefaultScheduler)this.first;
                    scheduler.getClass();
                    final Logger logger = com.google.android.datatransport.runtime.scheduling.DefaultScheduler.LOGGER;
                    try {
                        final com.google.android.datatransport.runtime.backends.TransportBackend backend = scheduler.backendRegistry.get(backendName);
                        // An unknown backend name logs a warning and returns without storing the
                        // event.
                        if (backend == null) {
                            final String message = "Transport backend '" + backendName + "' is not registered";
                            logger.warning(message);
                            new IllegalArgumentException(message);
                            return;
                        }
                        // The backend is cast to CctTransportBackend, so a registered backend of
                        // another type fails here and ends in the catch below.
                        final com.google.android.datatransport.runtime.EventInternal decorated = ((com.google.android.datatransport.cct.CctTransportBackend)backend).decorate(event);
                        // scheduler.guard is cast to SQLiteEventStore, and the decorated event,
                        // not the original one, is passed to F2.a_2 with kind 0.
                        final com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore store = (com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore)scheduler.guard;
                        store.runCriticalSection(new F2.a_2(scheduler, transportContext, decorated, 0));
                    }
                    catch (Exception ex) {
                        // Exceptions, but not Errors, are logged and swallowed here, so a failed
                        // scheduling never reaches the outer rethrow.
                        logger.warning("Error scheduling event " + ex.getMessage());
                    }
                    return;
                }
                case 0: {
                    // Kind 0 tells the listener in second about a downstream format change, using
                    // the dispatcher's window index and media period id together with the
                    // MediaLoadData in third.
                    final MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher)this.first;
                    ((MediaSourceEventListener)this.second).onDownstreamFormatChanged(dispatcher.windowIndex, dispatcher.mediaPeriodId, (MediaLoadData)this.third);
                    return;
                }
            }
        }
        catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only lets the catch block end the
            // method, and the original throwable propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so this unchecked cast never fails
        // at runtime and the throwable leaves with its own type.
        throw (T)thrown;
    }
}
