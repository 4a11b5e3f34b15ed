// Stand-in for androidx.media3.common.util.ListenerSet (media3 is not served as a jar here): the
// player's listeners (androidx.media3.exoplayer.ExoPlayerImpl.listeners). Events are delivered at
// once on the calling thread, which for the player stand-in is always its application thread, in
// the order the listeners were added; a listener added during delivery gets only later events.
package androidx.media3.common.util;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet {
    private final CopyOnWriteArraySet<ListenerHolder> listeners = new CopyOnWriteArraySet<>();
    private boolean released;

    public ListenerSet() {
    }

    public final void add(Object listener) {
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        if (!released) {
            listeners.add(new ListenerHolder(listener));
        }
    }

    public final void remove(Object listener) {
        for (ListenerHolder holder : listeners) {
            if (holder.listener.equals(listener)) {
                holder.released = true;
                listeners.remove(holder);
            }
        }
    }

    public final void sendEvent(int eventFlag, Event event) {
        for (ListenerHolder holder : listeners) {
            if (!holder.released) {
                if (eventFlag != -1) {
                    holder.flagsBuilder.add(eventFlag);
                }
                holder.needsIterationFinishedEvent = true;
                event.invoke(holder.listener);
            }
        }
    }

    public final void release() {
        for (ListenerHolder holder : listeners) {
            holder.released = true;
        }
        listeners.clear();
        released = true;
    }

    // Stand-in for media3's ListenerSet.Event (androidx.media3.common.util; media3 is not served as a
    // jar here).
    public interface Event {
        void invoke(Object listener);
    }

    // Stand-in for media3's ListenerSet.ListenerHolder (androidx.media3.common.util; media3 is not
    // served as a jar here); flagsBuilder holds the flags of the events sent in the current iteration.
    public static final class ListenerHolder {
        public final Object listener;
        public androidx.media3.common.FlagSet.Builder flagsBuilder = new androidx.media3.common.FlagSet.Builder();
        public boolean needsIterationFinishedEvent;
        public boolean released;

        public ListenerHolder(Object listener) {
            this.listener = listener;
        }
    }
}
