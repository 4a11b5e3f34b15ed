// Stand-in for androidx.media3.common.util.ListenerSet (media3 is not served as a jar here): the
// player's listeners (s0.B_2.w). a = add, e = sendEvent(eventFlag, event). Events are delivered at
// once on the calling thread, which for the player stand-in is always its application thread, in
// the order the listeners were added; a listener added during delivery gets only later events.
package androidx.media3.common.util;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet {
    private final CopyOnWriteArraySet<o0.i> listeners = new CopyOnWriteArraySet<>();
    private boolean released;

    public ListenerSet() {
    }

    public final void a(Object listener) {
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        if (!released) {
            listeners.add(new o0.i(listener));
        }
    }

    public final void remove(Object listener) {
        for (o0.i holder : listeners) {
            if (holder.a.equals(listener)) {
                holder.d = true;
                listeners.remove(holder);
            }
        }
    }

    public final void e(int eventFlag, o0.g_2 event) {
        for (o0.i holder : listeners) {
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
        for (o0.i holder : listeners) {
            holder.d = true;
        }
        listeners.clear();
        released = true;
    }
}
