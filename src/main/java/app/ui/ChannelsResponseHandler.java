package app.ui;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import se.sytania.dcostream.LiveTvActivity;

/**
 * Callback for channel requests that always returns U3.h.a. Kind 0 replaces the stored list. Every
 * other kind ignores the response contents and reloads with a fresh kind-0 handler.
 */
public final class ChannelsResponseHandler extends h4.i implements g4.l_2 {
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
    public final Object a(Object data) {
        try {
            U3.h unit = U3.h.a;
            LiveTvActivity activity = this.activity;
            switch (kind) {
                case 0: {
                    JSONObject response = (JSONObject) data;
                    h4.h.e(response, "data");
                    // getJSONArray throws when "channels" is missing or not an array. The error is
                    // rethrown unchecked and the current list stays.
                    JSONArray channels = response.getJSONArray("channels");
                    m4.a_2 range = G4.l_2.Y(0, channels.length());
                    // The list is built in full before it is assigned. If any entry is not an
                    // object, activity.channels is left unchanged.
                    ArrayList list = new ArrayList(V3.j_2.c0(range));
                    Iterator iterator = range.iterator();
                    while (((m4.b_2) iterator).n) {
                        int index = ((m4.b_2) iterator).a();
                        list.add(channels.getJSONObject(index));
                    }
                    activity.channels = list;
                    activity.renderChannelList();
                    break;
                }
                case 1: {
                    h4.h.e((JSONObject) data, "it");
                    int n = LiveTvActivity.REQUEST_NONE;
                    // A new kind-0 handler sends the reloaded response through the
                    // store-and-render path.
                    activity.loadChannels(null, new ChannelsResponseHandler(activity, 0));
                    break;
                }
                case 2: {
                    h4.h.e((JSONObject) data, "it");
                    int n = LiveTvActivity.REQUEST_NONE;
                    activity.loadChannels(null, new ChannelsResponseHandler(activity, 0));
                    break;
                }
                default: {
                    h4.h.e((JSONObject) data, "it");
                    int n = LiveTvActivity.REQUEST_NONE;
                    activity.getClass();
                    activity.loadChannels(null, new ChannelsResponseHandler(activity, 0));
                }
            }
            return unit;
        } catch (Throwable thrown) {
            // Checked JSON exceptions leave a() without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
