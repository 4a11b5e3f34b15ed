// Stand-in for androidx.media3.common.util.ListenerSet (media3 is not served as a jar here): the
// player's listeners (androidx.media3.exoplayer.ExoPlayerImpl.w). a = add, e = sendEvent(eventFlag, event). Events are delivered at
// once on the calling thread, which for the player stand-in is always its application thread, in
// the order the listeners were added; a listener added during delivery gets only later events.
package androidx.media3.common.util;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet {
    private final CopyOnWriteArraySet<ListenerHolder> listeners = new CopyOnWriteArraySet<>();
    private boolean released;

    public ListenerSet() {
    }

    public final void a(Object listener) {
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        if (!released) {
            listeners.add(new ListenerHolder(listener));
        }
    }

    public final void remove(Object listener) {
        for (ListenerHolder holder : listeners) {
            if (holder.a.equals(listener)) {
                holder.d = true;
                listeners.remove(holder);
            }
        }
    }

    public final void e(int eventFlag, Event event) {
        for (ListenerHolder holder : listeners) {
            if (!holder.d) {
                if (eventFlag != -1) {
                    holder.b.a(eventFlag);
                }
                holder.c = true;
                event.a(holder.a);
            }
        }
    }

    public final void release() {
        for (ListenerHolder holder : listeners) {
            holder.d = true;
        }
        listeners.clear();
        released = true;
    }

    // Stand-in for media3's ListenerSet.Event (androidx.media3.common.util; media3 is not served as a
    // jar here); R8's member names: a = invoke(listener).
    public interface Event {
        void a(Object listener);
    }

    // Stand-in for media3's ListenerSet.ListenerHolder (androidx.media3.common.util; media3 is not
    // served as a jar here); R8's member names: a = the listener, b = the flags of the events sent in
    // the current iteration, c = needsIterationFinishedEvent, d = released.
    public static final class ListenerHolder {
        public final Object a;
        public androidx.media3.common.FlagSet.Builder b = new androidx.media3.common.FlagSet.Builder();
        public boolean c;
        public boolean d;

        public ListenerHolder(Object listener) {
            this.a = listener;
        }
    }
}
