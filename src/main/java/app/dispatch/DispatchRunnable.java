package app.dispatch;

import D0.D_2;
import D0.X_2;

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

    public final int taskId;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(int taskId, Object target, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    /**
     * This constructor always selects task 7.
     */
    public DispatchRunnable(kotlin.jvm.functions.Function0 action, BackupActivity screen) {
        this.taskId = 7;
        this.target = (kotlin.jvm.internal.Lambda) action;
        this.payload = screen;
    }

    @Override
    public final void run() {
        // Each case casts target and payload to its own types; a DispatchRunnable built with a
        // taskId that does not match those types fails with ClassCastException here. Any id above
        // 28 runs the default case.
        switch (this.taskId) {
            case 0: {
                X_2 mediaPeriod = (X_2) this.target;
                Y0.b_2 metadata = mediaPeriod.C;
                extractor.SeekMap seekMap = (extractor.SeekMap) this.payload;
                // A non-null metadata swaps in an unseekable map of unset duration, but L and the
                // live flag below still come from the incoming seekMap.
                mediaPeriod.K = metadata == null ? seekMap : new extractor.SeekMap.Unseekable(-9223372036854775807L);
                mediaPeriod.L = seekMap.k();
                boolean live = false;
                // Long.MIN_VALUE + 1 is the unset time value. An unset duration marks the period
                // live unless R is set.
                if (!mediaPeriod.R && seekMap.k() == -9223372036854775807L) {
                    live = true;
                }
                mediaPeriod.M = live;
                int dataType = 1;
                if (live) {
                    dataType = 7;
                }
                mediaPeriod.N = dataType;
                // When G is set, the new duration, f() value and live flag are reported through
                // r.u; otherwise z() runs instead.
                if (mediaPeriod.G) {
                    mediaPeriod.r.u(mediaPeriod.L, seekMap.f(), mediaPeriod.M);
                    return;
                } else {
                    mediaPeriod.z();
                    return;
                }
            }
            case 1: {
                E0.e_2 callback = (E0.e_2) this.target;
                if (!callback.b) {
                    E0.f_2 owner = callback.c;
                    l0.c_2 state = (l0.c_2) this.payload;
                    l0.c_2 previous = owner.u;
                    if (previous == null) {
                        // On the first state, v gets one zero-length array per slot; all slots
                        // share the same empty instance, which holds nothing that could be changed
                        // through it.
                        owner.v = new E0.c_2[state.b][];
                        Arrays.fill(owner.v, new E0.c_2[0]);
                    } else {
                        // A later state's b count is compared with the previous one and the result
                        // goes to o0.a_2.j; v is not resized here.
                        boolean sameCount = false;
                        if (state.b == previous.b) {
                            sameCount = true;
                        }
                        o0.a_2.j(sameCount);
                    }
                    owner.u = state;
                    owner.y();
                    owner.z();
                    return;
                }
                return;
            }
            case 2: {
                int ignored = JobInfoSchedulerService.l;
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.payload, false);
                return;
            }
            case 3:
                ((androidx.core.content.res.ResourcesCompat.FontCallback) this.target).i((Typeface) this.payload);
                return;
            case 4: {
                l0.h0_2 videoSize = (l0.h0_2) this.payload;
                J0.E_2 dispatcher = (J0.E_2) this.target;
                dispatcher.getClass();
                int ignored = o0.t_2.a;
                s0.B_2 player = dispatcher.b.l;
                player.s0_3 = videoSize;
                s0.x_2 event = new s0.x_2(videoSize);
                player.w.e(25, event);
                return;
            }
            case 5: {
                s0.e_2 counters = (s0.e_2) this.payload;
                J0.E_2 dispatcher = (J0.E_2) this.target;
                dispatcher.getClass();
                synchronized (counters) {
                }
                s0.y_2 listener = dispatcher.b;
                int ignored = o0.t_2.a;
                t0.c_2 collector = listener.l.C;
                D_2 periodId = (D_2) collector.o.e;
                t0.a_2 eventTime = collector.J(periodId);
                collector.N(eventTime, 1020, new A0.A_2(eventTime, counters, 23));
                return;
            }
            case 6: {
                K0.k_2 textureView = (K0.k_2) this.target;
                SurfaceTexture surfaceTexture = textureView.r;
                Surface surface = textureView.s;
                SurfaceTexture newTexture = (SurfaceTexture) this.payload;
                // The new surface is published to every listener before the old texture and
                // surface are released, so no listener is left pointing at a released surface.
                Surface newSurface = new Surface(newTexture);
                textureView.r = newTexture;
                textureView.s = newSurface;
                // The copy-on-write list iterates a snapshot, so listeners added or removed during
                // the loop are not seen by it.
                Iterator<s0.y_2> it = ((CopyOnWriteArrayList<s0.y_2>) textureView.l).iterator();
                while (it.hasNext()) {
                    it.next().l.a0(newSurface);
                }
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
                kotlin.jvm.internal.Lambda onClick = (kotlin.jvm.internal.Lambda) this.target;
                BackupActivity activity = (BackupActivity) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                Object outcome = null;
                try {
                    // Any Throwable from the action becomes a failure value instead of escaping
                    // the thread.
                    outcome = ((kotlin.jvm.functions.Function0) onClick).invoke();
                } catch (Throwable e) {
                    outcome = kotlin.ResultKt.createFailure(e);
                }
                Throwable error = outcome instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) outcome).exception : null;
                // Only failures reach the UI; a successful outcome needs no follow-up. The status
                // text is set by task 8 on the UI thread.
                if (error != null) {
                    activity.runOnUiThread(new DispatchRunnable(8, (Object) activity, (Object) error));
                    return;
                }
                return;
            }
            case 8: {
                BackupActivity activity = (BackupActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                Throwable error = (Throwable) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "$e");
                // A finishing activity is left untouched; a missing statusView ends in a throw.
                if (!activity.isFinishing()) {
                    TextView textView = activity.statusView;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    textView.setText(error.getMessage());
                    return;
                }
                return;
            }
            case 9: {
                DeviceLoginActivity activity = (DeviceLoginActivity) this.target;
                DeviceCode d = (DeviceCode) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(d, "$current");
                Object result = null;
                try {
                    ApiClient dcoClient = ApiClient.INSTANCE;
                    String str = d.secret;
                    dcoClient.getClass();
                    String server = "/api/device/poll";
                    JSONObject obj = new JSONObject().put("deviceSecret", str);
                    // Any error, including a missing "status" key, is caught below and passed on
                    // as the failure result.
                    kotlin.Pair response = dcoClient.sendRequest(server, null, obj, false);
                    result = new kotlin.Pair(((JSONObject) response.getFirst()).getString("status"), response.getSecond());
                } catch (Throwable e) {
                    result = kotlin.ResultKt.createFailure(e);
                }
                // Success and failure both go to the UI thread, so the poll result is always
                // delivered.
                activity.runOnUiThread(new DispatchTask((Object) activity, (Object) result, (Object) d, 2));
                return;
            }
            case 10: {
                DeviceLoginActivity activity = (DeviceLoginActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    // requesting is cleared and retry re-enabled before the result is looked at,
                    // so a failure leaves the button usable.
                    activity.requesting = false;
                    View view = activity.retryButton;
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("retry");
                        throw null;
                    }
                    view.setEnabled(true);
                    Object result3 = this.payload;
                    // The payload is either a U3.d_2 failure or a DeviceCode; the success and
                    // failure checks below are independent of each other.
                    if (!(result3 instanceof kotlin.Result.Failure)) {
                        DeviceCode deviceCode = (DeviceCode) result3;
                        activity.loginSession = deviceCode;
                        // expiresIn is in seconds and is converted to a deadline on the
                        // elapsedRealtime clock, which wall-clock changes do not move. For
                        // example, expiresIn 600 gives now plus 600000 ms.
                        long elapsedRealtime = SystemClock.elapsedRealtime() + (deviceCode.expiresIn * 1000L);
                        activity.sessionStartMillis = elapsedRealtime;
                        // Flag 0 is Base64.DEFAULT. The image is decoded from what p4.h.y0 returns
                        // for the qr string and ','.
                        byte[] decode = Base64.decode(kotlin.text.StringsKt.substringAfter(deviceCode.qr, ',', deviceCode.qr), 0);
                        ImageView imageView = activity.qrView;
                        if (imageView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("qr");
                            throw null;
                        }
                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
                        TextView textView2 = activity.statusView;
                        if (textView2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                        textView2.setText("Kod: " + deviceCode.code + "\nVäntar på ditt godkännande …");
                        // Any queued poll is removed first, so at most one poll is pending; the
                        // next poll runs 3000 ms later only while polling is set.
                        activity.mainHandler.removeCallbacks(activity.pollRunnable);
                        if (activity.resumed) {
                            activity.mainHandler.postDelayed(activity.pollRunnable, 3000L);
                        }
                    }
                    if (result3 instanceof kotlin.Result.Failure) {
                        TextView textView3 = activity.statusView;
                        if (textView3 != null) {
                            textView3.setText("Kunde inte skapa QR-koden. Försök igen.");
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
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    activity.sessionItems = items;
                    // Items are always stored, but render() runs only when there is no current
                    // profile and the list is non-empty.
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
                    Object result4 = this.payload;
                    Throwable error = result4 instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result4).exception : null;
                    String message;
                    if (error == null) {
                        JSONObject jSONObject = (JSONObject) result4;
                        // Checks run in order: not connected, then offline, then a library error.
                        // A missing "connected" or "online" key reads as false. A missing or null
                        // "error" counts as no error.
                        if (!jSONObject.optBoolean("connected")) {
                            message = "Koppla Windows-servern till samma Acme-konto.";
                        } else if (!jSONObject.optBoolean("online")) {
                            message = "Servern är offline. Kontrollera ström, internet och att Acme Media Server körs.";
                        } else if (!jSONObject.isNull("error")) {
                            message = "Servern är ansluten, men biblioteket kunde inte läsas. Kontrollera mediemapparna i Server-appen.";
                        } else {
                            message = "Servern är ansluten. Biblioteket kan läsas.";
                        }
                    } else {
                        message = error.getMessage();
                        // An exception with no message falls back to a generic text.
                        if (message == null) {
                            message = "Anslutningen kunde inte kontrolleras.";
                        }
                    }
                    builder.a.f = message;
                    builder.b("OK", null);
                    builder.c();
                    return;
                }
                return;
            }
            case 13: {
                MusicActivity activity = (MusicActivity) this.target;
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    Object result5 = this.payload;
                    if (!(result5 instanceof kotlin.Result.Failure)) {
                        List<LibraryItem> tracks = (List) result5;
                        activity.queue = tracks;
                        ViewGroup queueView = activity.queueLayout;
                        if (queueView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("queue");
                            throw null;
                        }
                        queueView.removeAllViews();
                        ViewGroup queueView2 = activity.queueLayout;
                        if (queueView2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("queue");
                            throw null;
                        }
                        queueView2.addView(activity.createTextView("Låtar", 20.0f));
                        int index = 0;
                        for (Object obj2 : tracks) {
                            int nextIndex = index + 1;
                            if (index < 0) {
                                kotlin.collections.CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            LibraryItem libraryItem = (LibraryItem) obj2;
                            LinearLayout row = new LinearLayout(activity);
                            // 16 is Gravity.CENTER_VERTICAL.
                            row.setGravity(16);
                            row.setPadding(activity.toPixels(8), activity.toPixels(8), activity.toPixels(8), activity.toPixels(8));
                            row.setFocusable(true);
                            row.setClickable(true);
                            String trackTitle = libraryItem.title;
                            String artist = libraryItem.artist;
                            row.setContentDescription(trackTitle + ", " + artist);
                            row.setTag(libraryItem.id);
                            row.setOnFocusChangeListener(new FocusColorListener(1));
                            // Each row gets its position in the list, which matches the order of
                            // the media items built below.
                            row.setOnClickListener(new ClickAction((Object) activity, index, 0));
                            ImageView cover = new ImageView(activity);
                            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            coil.ImageLoader imageLoader = coil.Coil.imageLoader(cover.getContext());
                            coil.request.ImageRequest.Builder request = new coil.request.ImageRequest.Builder(cover.getContext());
                            String posterUrl = libraryItem.poster;
                            request.c = posterUrl;
                            request.c(cover);
                            // The cookie header is added only for poster URLs under the server's
                            // media API prefix, so other image hosts never receive it.
                            if (posterUrl != null && kotlin.text.StringsKt.startsWith(posterUrl, ApiClient.baseUrl(activity) + "/api/media/", false)) {
                                String cookieHeader = (String) activity.cookieHeader.getValue();
                                okhttp3.Headers.Builder headers = request.h_2;
                                if (headers == null) {
                                    headers = new okhttp3.Headers.Builder();
                                    request.h_2 = headers;
                                }
                                headers.set("Cookie", cookieHeader);
                            }
                            imageLoader.b(request.a());
                            row.addView(cover, new LinearLayout.LayoutParams(activity.toPixels(42), activity.toPixels(42)));
                            LinearLayout texts = new LinearLayout(activity);
                            texts.setOrientation(1);
                            texts.setPadding(activity.toPixels(12), 0, activity.toPixels(8), 0);
                            TextView titleView = activity.createTextView(libraryItem.title, 14.0f);
                            titleView.setGravity(8388611);
                            titleView.setMaxLines(1);
                            texts.addView(titleView);
                            // A blank artist is shown with a fallback label, while the content
                            // description above keeps the raw value.
                            if (kotlin.text.StringsKt.isBlank(artist)) {
                                artist = "Okänd artist";
                            }
                            TextView artistView = activity.createTextView(artist, 12.0f);
                            artistView.setGravity(8388611);
                            artistView.setTextColor(-4209458);
                            artistView.setMaxLines(1);
                            texts.addView(artistView);
                            // Zero width with weight 1 lets the text column take the space left
                            // between cover and duration.
                            row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1.0f));
                            // duration is in seconds and formatTime takes milliseconds. For
                            // example, 215.5 becomes 215500.
                            row.addView(activity.createTextView(MusicActivity.formatDuration((long) (libraryItem.duration * 1000)), 12.0f));
                            ViewGroup queueView3 = activity.queueLayout;
                            if (queueView3 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("queue");
                                throw null;
                            }
                            queueView3.addView(row, new LinearLayout.LayoutParams(-1, -2));
                            index = nextIndex;
                        }
                        TextView textView4 = activity.statusView;
                        if (textView4 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                        String str;
                        if (tracks.isEmpty()) {
                            str = "Lägg till en musikmapp i Acme Media Server.";
                        } else {
                            str = tracks.size() + " låtar";
                        }
                        textView4.setText(str);
                        s0.B_2 player = activity.player;
                        if (player != null) {
                            ArrayList mediaItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(tracks, 10));
                            Iterator it2 = tracks.iterator();
                            while (it2.hasNext()) {
                                LibraryItem item = (LibraryItem) it2.next();
                                l0.D_2.ClippingConfiguration.Builder clipping = new l0.D_2.ClippingConfiguration.Builder();
                                new i1.d_2();
                                List playlist = Collections.EMPTY_LIST;
                                com.google.common.collect.ImmutableList streamKeys = com.google.common.collect.ImmutableList.of();
                                l0.x_2 drmSessionManager = new l0.x_2();
                                l0.A_2 adsConfiguration = l0.A_2.a;
                                String mediaId = item.id;
                                String streamUrl = item.streamUrl;
                                // A track without a streamUrl is still queued, but without
                                // playback properties.
                                l0.z_2 playbackProperties = streamUrl == null ? null : new l0.z_2(Uri.parse(streamUrl), null, null, null, playlist, streamKeys, -9223372036854775807L);
                                mediaItems.add(new l0.D_2(mediaId, new l0.w_2(clipping), playbackProperties, new l0.y_2(drmSessionManager), l0.G_2.y, adsConfiguration));
                            }
                            player.f0();
                            ArrayList mediaSources = player.s(mediaItems);
                            player.f0();
                            player.T(mediaSources, -1, -9223372036854775807L, true);
                        }
                        if (!tracks.isEmpty()) {
                            String stringExtra = activity.getIntent().getStringExtra("music_id");
                            Iterator<LibraryItem> it4 = tracks.iterator();
                            // The start is the first track whose id equals the "music_id" extra.
                            // With no extra or no match it falls back to 0.
                            int startIndex = 0;
                            while (true) {
                                if (!it4.hasNext()) {
                                    startIndex = -1;
                                    break;
                                } else if (it4.next().id.equals(stringExtra)) {
                                    break;
                                } else {
                                    startIndex++;
                                }
                            }
                            int position = startIndex < 0 ? 0 : startIndex;
                            R0.d_2 basePlayer = activity.player;
                            if (basePlayer != null) {
                                basePlayer.j(position, -9223372036854775807L, false);
                            }
                            s0.B_2 player2 = activity.player;
                            if (player2 != null) {
                                player2.N();
                            }
                            activity.updateNowPlaying();
                            // i() is called only when an id came with the intent, even if that id
                            // matched no track.
                            if (stringExtra != null) {
                                R0.d_2 basePlayer2 = activity.player;
                                if (basePlayer2 != null) {
                                    basePlayer2.i();
                                }
                            }
                        }
                    }
                    // A failure with no message shows a fixed fallback text.
                    Throwable error = result5 instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result5).exception : null;
                    if (error != null) {
                        TextView textView5 = activity.statusView;
                        if (textView5 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                        String message2 = error.getMessage();
                        textView5.setText(message2 == null ? "Kunde inte hämta musik." : message2);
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
                    // A null creative leaves the pause label and image unchanged.
                    if (creative != null) {
                        TextView textView6 = activity.pauseLabel;
                        if (textView6 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pauseLabel");
                            throw null;
                        }
                        textView6.setText("ANNONS · ".concat(creative.label));
                        ImageView imageView3 = activity.pauseImage;
                        if (imageView3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pauseImage");
                            throw null;
                        }
                        coil.ImageLoader imageLoader2 = coil.Coil.imageLoader(imageView3.getContext());
                        coil.request.ImageRequest.Builder request2 = new coil.request.ImageRequest.Builder(imageView3.getContext());
                        request2.c = creative.image;
                        request2.c(imageView3);
                        request2.e = new imaging.ImageRequestListener(activity, 20);
                        imageLoader2.b(request2.a());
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
                    // The save flag is cleared before the result is checked, so both success and
                    // failure end it.
                    activity.saveInProgress = false;
                    Serializable serializable = (Serializable) this.payload;
                    if (!(serializable instanceof kotlin.Result.Failure)) {
                        List<LibraryItem> items2 = (List) serializable;
                        Iterator it5 = items2.iterator();
                        Object obj;
                        while (true) {
                            if (!it5.hasNext()) {
                                obj = null;
                                break;
                            }
                            obj = it5.next();
                            String candidateId = ((LibraryItem) obj).id;
                            LibraryItem current = activity.item;
                            if (current == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                                throw null;
                            } else if (candidateId.equals(current.id)) {
                                break;
                            }
                        }
                        LibraryItem match = (LibraryItem) obj;
                        activity.relatedTitles = items2;
                        if (match != null) {
                            activity.item = match;
                            String seriesKey = match.seriesKey;
                            List episodes;
                            // A title without a seriesKey gets V3.r_2.l as its episodes. Otherwise
                            // its episodes are the list entries with the same key, sorted by the
                            // chained comparator.
                            if (seriesKey == null) {
                                episodes = kotlin.collections.CollectionsKt.emptyList();
                            } else {
                                ArrayList arrayList = new ArrayList();
                                for (Object obj3 : items2) {
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(((LibraryItem) obj3).seriesKey, seriesKey)) {
                                        arrayList.add(obj3);
                                    }
                                }
                                episodes = kotlin.collections.CollectionsKt.sortedWith(arrayList, new ChainedComparator(new ChainedComparator(new SortComparator(2), 2), 3));
                            }
                            activity.episodes = episodes;
                            activity.errorMessage = null;
                        } else {
                            // The list is still stored even when the current title is missing from
                            // it.
                            activity.errorMessage = "Titeln är inte tillgänglig på servern";
                        }
                    }
                    if (serializable instanceof kotlin.Result.Failure) {
                        activity.errorMessage = "Kunde inte uppdatera titeln";
                    }
                    // Content is rebuilt on success, on a missing title and on failure alike.
                    activity.buildContent(true);
                    return;
                }
                return;
            }
            case 16: {
                TitleActivity activity = (TitleActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    kotlin.Pair tracks2 = (kotlin.Pair) this.payload;
                    activity.audioTracks = (List) tracks2.getFirst();
                    Number duration = (Number) tracks2.getSecond();
                    // Only a positive duration replaces the item's duration; zero or negative
                    // keeps the existing value.
                    if (duration.doubleValue() > 0.0d) {
                        LibraryItem current = activity.item;
                        if (current == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                            throw null;
                        }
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
                    Object result6 = this.payload;
                    if (!(result6 instanceof kotlin.Result.Failure)) {
                        kotlin.Unit unit = (kotlin.Unit) result6;
                        activity.submitSaveRequest();
                    }
                    Throwable error = result6 instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result6).exception : null;
                    if (error != null) {
                        // Flag 1 is Toast.LENGTH_LONG.
                        Toast.makeText(activity, error.getMessage(), 1).show();
                        return;
                    }
                    return;
                }
                return;
            }
            case 18: {
                ApiClient dcoClient = ApiClient.INSTANCE;
                TitleActivity activity = (TitleActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                String server2 = (String) this.payload;
                Object library;
                try {
                    ServerInfo serverInfo = dcoClient.getServer(server2, false);
                    // A missing server or a null library both become V3.r_2.l, and a thrown error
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
                activity.runOnUiThread(new DispatchRunnable(15, (Object) activity, library));
                Object audio;
                try {
                    LibraryItem current = activity.item;
                    if (current == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                    // The audio request uses activity.item as it is at this moment on this
                    // background thread.
                    audio = dcoClient.getAudioTracks(server2, current.id);
                } catch (Throwable e) {
                    audio = kotlin.ResultKt.createFailure(e);
                }
                // A failed audio lookup is dropped without any message; only a successful pair
                // goes to task 16.
                kotlin.Pair tracks3 = (kotlin.Pair) (!(audio instanceof kotlin.Result.Failure) ? audio : null);
                if (tracks3 != null) {
                    activity.runOnUiThread(new DispatchRunnable(16, (Object) activity, (Object) tracks3));
                    return;
                }
                return;
            }
            case 19: {
                FeaturedHeroView heroView = (FeaturedHeroView) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(heroView, "this$0");
                LibraryItem item2 = (LibraryItem) this.payload;
                ImageView imageView4 = heroView.backdrop;
                String imageUrl = item2.backdrop;
                // The poster is used when there is no backdrop.
                if (imageUrl == null) {
                    imageUrl = item2.poster;
                }
                coil.ImageLoader imageLoader3 = coil.Coil.imageLoader(imageView4.getContext());
                coil.request.ImageRequest.Builder request3 = new coil.request.ImageRequest.Builder(imageView4.getContext());
                request3.c = imageUrl;
                request3.c(imageView4);
                // The view's current drawable is handed to the request before the new image loads.
                request3.o = imageView4.getDrawable();
                request3.n = 0;
                request3.b(300);
                imageLoader3.b(request3.a());
                return;
            }
            case 20: {
                androidx.appcompat.app.AppCompatActivity owner = (androidx.appcompat.app.AppCompatActivity) this.target;
                androidx.activity.OnBackPressedDispatcher listener = (androidx.activity.OnBackPressedDispatcher) this.payload;
                int ignored = b.n_2.D;
                b.h callback = new b.h(listener, owner);
                owner.l.a(callback);
                return;
            }
            case 21: {
                Runnable command = (Runnable) this.payload;
                androidx.appcompat.app.AppLocalesStorageHelper.SerialExecutor executor = (androidx.appcompat.app.AppLocalesStorageHelper.SerialExecutor) this.target;
                executor.getClass();
                try {
                    command.run();
                    return;
                } finally {
                    // a() runs in finally, so it also runs when the command throws.
                    executor.a();
                }
            }
            case 22: {
                int value = ((o0.l_2) this.target).d();
                I0.f_2 consumer = (I0.f_2) this.payload;
                consumer.a(value);
                return;
            }
            case 23: {
                s0.B_2 player = (s0.B_2) this.target;
                r1.w_2 update = (r1.w_2) this.payload;
                // S counts pending updates; each update subtracts its own count c, and nothing
                // below runs until the count reaches exactly zero. For example, with S at 3, an
                // update with c of 2 leaves 1 and returns.
                int pending = player.S - update.c;
                player.S = pending;
                // A discontinuity reason from any of the batched updates is kept in T, and U stays
                // set until the final flush consumes it.
                if (update.d) {
                    player.T = update.e;
                    player.U = true;
                }
                if (pending == 0) {
                    l0.X_2 timeline = ((s0.V_2) update.f).a;
                    // When the timeline goes from non-empty to empty, the stored index and
                    // position are reset to -1 and 0.
                    if (!player.u0.a.p() && timeline.p()) {
                        player.v0 = -1;
                        player.w0 = 0L;
                    }
                    if (!timeline.p()) {
                        List asList = Arrays.asList(((s0.Z_2) timeline).h);
                        // The timeline's child array must line up one-to-one with player.z,
                        // because entries are reassigned by index.
                        o0.a_2.j(asList.size() == player.z.size());
                        for (int i = 0; i < asList.size(); i++) {
                            ((s0.A_2) player.z.get(i)).b = (l0.X_2) asList.get(i);
                        }
                    }
                    boolean positionChanged = true;
                    long positionUs;
                    if (player.U) {
                        // The position counts as unchanged only when both the period id and the
                        // start position match the current state.
                        if (((s0.V_2) update.f).b.equals(player.u0.b) && ((s0.V_2) update.f).d == player.u0.s) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            if (!timeline.p() && !((s0.V_2) update.f).b.b()) {
                                s0.V_2 info = (s0.V_2) update.f;
                                D_2 periodId = info.b;
                                long startUs = info.d;
                                Object uid = periodId.a;
                                l0.V_2 period = player.y;
                                timeline.g(uid, period);
                                // For a non-empty timeline and a period whose b() is false, the
                                // reported position is the period's start d plus period.e taken
                                // from the timeline lookup.
                                positionUs = startUs + period.e;
                            } else {
                                positionUs = ((s0.V_2) update.f).d;
                            }
                        } else {
                            positionUs = -9223372036854775807L;
                        }
                    } else {
                        positionChanged = false;
                        positionUs = -9223372036854775807L;
                    }
                    // U is cleared on every flush so a discontinuity is reported at most once.
                    player.U = false;
                    player.d0((s0.V_2) update.f, 1, positionChanged, player.T, positionUs, -1, false);
                }
                return;
            }
            case 24: {
                s0.Y_2 message = (s0.Y_2) this.payload;
                s0.G_2 internal = (s0.G_2) this.target;
                internal.getClass();
                try {
                    synchronized (message) {
                    }
                    try {
                        message.a.c(message.d, message.e);
                        return;
                    } finally {
                        // The message is marked with b(true) in finally, even when delivery
                        // throws.
                        message.b(true);
                    }
                } catch (s0.l_2 e) {
                    o0.a_2.p("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            }
            case 25: {
                s0.e_2 counters = (s0.e_2) this.payload;
                J0.E_2 dispatcher = (J0.E_2) this.target;
                dispatcher.getClass();
                synchronized (counters) {
                }
                s0.y_2 listener = dispatcher.b;
                int ignored = o0.t_2.a;
                t0.c_2 collector = listener.l.C;
                D_2 periodId = (D_2) collector.o.e;
                t0.a_2 eventTime = collector.J(periodId);
                collector.N(eventTime, 1013, new t0.b_2(0));
                return;
            }
            case 26: {
                u0.I_2 config = (u0.I_2) this.payload;
                J0.E_2 dispatcher = ((u0.K_2) ((l.f_2) this.target).m_3).Q0;
                Handler handler = dispatcher.a;
                // With no handler the event is dropped.
                if (handler != null) {
                    handler.post(new u0.l_2(dispatcher, config, 2));
                }
                return;
            }
            case 27:
                PlayerView.a((PlayerView) this.target, (Bitmap) this.payload);
                return;
            case 28: {
                l.f_2 holder = ((w0.r_2) this.target).n;
                w0.k_2 key = (w0.k_2) this.payload;
                ((x0.c_2) ((w0.l_2) holder.m_3).m.o.get(key.m)).e(true);
                return;
            }
            default: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
                initializer.getClass();
                // On SDK 28 and later the main-looper handler comes from androidx.profileinstaller.ProfileInstallerInitializer.Handler28Impl.createAsync; older versions
                // get a plain Handler on the same looper.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? androidx.profileinstaller.ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                Context context = (Context) this.payload;
                // Math.max(1000, 1) is always 1000, so nextInt returns 0 to 999 and the post below
                // fires between 5000 and 5999 ms from now.
                int delayMs = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new g.k_2(context, 1), delayMs + 5000);
                return;
            }
        }
    }
}
