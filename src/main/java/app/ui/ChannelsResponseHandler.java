package app.ui;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;

import se.sytania.dcostream.LiveTvActivity;

/**
 * Callback for channel requests that always returns Unit.INSTANCE. Kind 0 replaces the stored list. Every
 * other kind ignores the response contents and reloads with a fresh kind-0 handler.
 */
public final class ChannelsResponseHandler extends Lambda implements Function1 {
    // kind 0: store the response's channels and render them
    // other kinds: reload the channel list after an action (2: clear, 3: favorite)
    public final int kind;
    public final LiveTvActivity activity;

    public ChannelsResponseHandler(LiveTvActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object data) {
        try {
            Unit unit = Unit.INSTANCE;
            switch (kind) {
                case 0: {
                    JSONObject response = (JSONObject) data;
                    Intrinsics.checkNotNullParameter(response, "data");
                    // getJSONArray throws when "channels" is missing or not an array. The error is
                    // rethrown unchecked and the current list stays.
                    JSONArray channels = response.getJSONArray("channels");
                    IntProgression range = RangesKt.until(0, channels.length());
                    // The list is built in full before it is assigned. If any entry is not an
                    // object, activity.channels is left unchanged.
                    ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                    Iterator iterator = range.iterator();
                    while (((IntProgressionIterator) iterator).hasNext()) {
                        int index = ((IntProgressionIterator) iterator).nextInt();
                        list.add(channels.getJSONObject(index));
                    }
                    activity.channels = list;
                    activity.renderChannelList();
                    break;
                }
                case 1: {
                    Intrinsics.checkNotNullParameter((JSONObject) data, "it");
                    // A new kind-0 handler sends the reloaded response through the
                    // store-and-render path.
                    activity.loadChannels(null, new ChannelsResponseHandler(activity, 0));
                    break;
                }
                case 2: {
                    Intrinsics.checkNotNullParameter((JSONObject) data, "it");
                    activity.loadChannels(null, new ChannelsResponseHandler(activity, 0));
                    break;
                }
                default: {
                    Intrinsics.checkNotNullParameter((JSONObject) data, "it");
                    activity.getClass();
                    activity.loadChannels(null, new ChannelsResponseHandler(activity, 0));
                }
            }
            return unit;
        } catch (Throwable thrown) {
            // Checked JSON exceptions leave invoke() without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
