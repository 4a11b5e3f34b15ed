/*
 * Forwards one load event from a media source event dispatcher to a MediaSourceEventListener. Kind
 * 0 reports load started, kind 1 load completed, and any other kind load canceled, each with the
 * dispatcher's window index and media period id plus the load info and load data.
 */
package app.dispatch;

import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

public final class ForwardingTask implements Runnable {
    public final int kind;
    public final MediaSourceEventListener.EventDispatcher state;
    public final Object target;
    /**
     * callback holds the LoadEventInfo and listener holds the MediaLoadData; both are passed to
     * the listener call unchanged.
     */
    public final LoadEventInfo callback;
    public final MediaLoadData listener;

    /**
     * target is typed Object, but only a MediaSourceEventListener can be stored, so the casts in run hold.
     */
    public ForwardingTask(final MediaSourceEventListener.EventDispatcher state, final MediaSourceEventListener target, final LoadEventInfo callback, final MediaLoadData listener, final int kind) {
        this.kind = kind;
        this.state = state;
        this.target = target;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1 is treated as a cancel, so a wrong kind still sends
        // onLoadCanceled.
        switch (this.kind) {
            default: {
                ((MediaSourceEventListener)this.target).onLoadCanceled(state.windowIndex, state.mediaPeriodId, this.callback, this.listener);
                return;
            }
            case 1: {
                ((MediaSourceEventListener)this.target).onLoadCompleted(state.windowIndex, state.mediaPeriodId, this.callback, this.listener);
                return;
            }
            case 0: {
                ((MediaSourceEventListener)this.target).onLoadStarted(state.windowIndex, state.mediaPeriodId, this.callback, this.listener);
            }
        }
    }
}
