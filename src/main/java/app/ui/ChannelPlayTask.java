/*
 * Plays a channel or toggles its favorite flag for LiveTvActivity, with kind choosing which, when
 * invoked as a no-argument Kotlin function. Playing releases the previous player and empties the
 * list container. A non-HTTPS URL is then reported and the list is redrawn. Otherwise a new player
 * is built, a PlayerView is embedded in that same container, the channel name is shown and a
 * single media item built from the URL starts playing. Toggling sends a favorite action with the
 * channel id and the inverted flag through loadChannels, and a ChannelsResponseHandler of kind 3
 * then requests a fresh list. Checked JSON exceptions leave invoke() unwrapped through
 * sneakyThrow.
 */
package app.ui;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import se.sytania.dcostream.LiveTvActivity;

/**
 * The channel object needs a url string for kind 0 and an id string for other kinds, or getString
 * throws JSONException.
 */
public final class ChannelPlayTask extends Lambda implements Function0 {
    // kind 0: play the channel
    // other kinds: toggle the channel's favorite flag
    public final int kind;
    public final LiveTvActivity activity;
    public final JSONObject channelJson;

    public ChannelPlayTask(LiveTvActivity activity, JSONObject channelJson, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
        this.channelJson = channelJson;
    }

    @Override
    public final Object invoke() {
        try {
            Unit unit = Unit.INSTANCE;
            switch (kind) {
                case 0: {
                    // The previous player is released before activity.player is overwritten below,
                    // so it is not left running without a reference.
                    activity.releasePlayer();
                    ViewGroup channelListLayout = activity.channelListLayout;
                    // An unset container raises the Kotlin uninitialized-property error named list
                    // instead of a NullPointerException.
                    if (channelListLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("list");
                        throw null;
                    }
                    // After this the container holds only the player view added below, or, on the
                    // HTTPS failure path, it is rebuilt by renderChannelList.
                    channelListLayout.removeAllViews();
                    String url = channelJson.getString("url");
                    Intrinsics.checkNotNull(url);
                    if (!StringsKt.startsWith(url, "https://",
                            false)) {
                        TextView statusView = activity.statusView;
                        if (statusView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                        statusView.setText("Kanalen behöver en HTTPS-länk.");
                        activity.renderChannelList();
                        break;
                    }
                    s0.n_2 playerBuilder = new s0.n_2(
                        activity);
                    androidx.media3.exoplayer.ExoPlayerImpl player = playerBuilder.build();
                    // The player is stored right away, so releasePlayer and the back action in
                    // ChannelListActions can find it.
                    activity.player = player;
                    PlayerView playerView = new PlayerView(activity, null);
                    playerView.setUseController(true);
                    playerView.setPlayer(player);
                    activity.playerView = playerView;
                    ViewGroup channelList = activity.channelListLayout;
                    if (channelList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("list");
                        throw null;
                    }
                    // The height is 3/5 of the screen, e.g. 1920 px gives 1152 px, with integer
                    // division.
                    channelList.addView(playerView, new LinearLayout.LayoutParams(
                                                               LinearLayout.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels * 3 / 5));
                    TextView statusView = activity.statusView;
                    if (statusView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    // optString yields an empty string instead of throwing when the channel has no
                    // name.
                    statusView.setText(channelJson.optString("name"));
                    PlayerErrorHandler errorHandler =
                        new PlayerErrorHandler(activity);
                    // PlayerErrorHandler writes its failure message into the same status view that
                    // now shows the channel name.
                    player.listeners.add(errorHandler);
                    // These values build one MediaItem with an empty media id, default clipping
                    // and live settings, empty metadata, and no stream keys or subtitle
                    // configurations. Only the URI comes from the channel.
                    androidx.media3.common.MediaItem.ClippingConfiguration.Builder clippingBuilder =
                        new androidx.media3.common.MediaItem.ClippingConfiguration.Builder();
                    com.google.common.collect.ImmutableMap defaultDrmSessionManager = com.google.common.collect.ImmutableMap.of();
                    com.google.common.collect.ImmutableList mediaMetadata = com.google.common.collect.ImmutableList.of();
                    List streamKeys = Collections.EMPTY_LIST;
                    com.google.common.collect.ImmutableList subtitleConfigs = com.google.common.collect.ImmutableList.of();
                    androidx.media3.common.MediaItem.LiveConfiguration.Builder liveBuilder =
                        new androidx.media3.common.MediaItem.LiveConfiguration.Builder();
                    androidx.media3.common.MediaItem.RequestMetadata requestMetadata = androidx.media3.common.MediaItem.RequestMetadata.EMPTY;
                    Uri uriParse = Uri.parse(url);
                    // The local configuration carries the parsed URI. The three null arguments
                    // leave its other optional settings unset.
                    androidx.media3.common.MediaItem.LocalConfiguration localConfig =
                        uriParse != null ? new androidx.media3.common.MediaItem.LocalConfiguration(
                                               uriParse, null, null, null, streamKeys, subtitleConfigs, -9223372036854775807L)
                                           : null;
                    com.google.common.collect.ImmutableList mediaItems = com.google.common.collect.ImmutableList.of(
                        new androidx.media3.common.MediaItem(
                            "", new androidx.media3.common.MediaItem.ClippingProperties(clippingBuilder), localConfig, new androidx.media3.common.MediaItem.LiveConfiguration(liveBuilder),
                            androidx.media3.common.MediaMetadata.EMPTY, requestMetadata));
                    // Each internal player call is preceded by verifyApplicationThread, the
                    // player's own check that it is used from its application thread.
                    player.verifyApplicationThread();
                    ArrayList mediaSources = player.createMediaSources(mediaItems);
                    player.verifyApplicationThread();
                    // The final true resets player state for the new sources. prepare then loads
                    // them, and play-when-ready starts playback as soon as they are ready.
                    player.setMediaSourcesInternal(mediaSources, -1, -9223372036854775807L, true);
                    player.prepare();
                    player.setPlayWhenReady(true);
                    // Focus moves to the player view so key input reaches its controller, which
                    // setUseController enabled above.
                    playerView.requestFocus();
                    break;
                }
                default: {
                    // A missing id throws before any request is sent. A missing favorite counts as
                    // false, so the request asks for true.
                    String idValue = channelJson.getString("id");
                    boolean newFlag = !channelJson.optBoolean("favorite");
                    JSONObject body = new JSONObject();
                    body.put("action", "favorite");
                    body.put("id", idValue);
                    body.put("favorite", newFlag);
                    // Kind 3 ignores the response and calls loadChannels again with a kind-0
                    // handler, which stores and renders the fresh list.
                    ChannelsResponseHandler callback =
                        new ChannelsResponseHandler(activity, 3);
                    activity.loadChannels(body, callback);
                }
            }
            return unit;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
