/*
 * Delivers one load error, with its LoadEventInfo, MediaLoadData, IOException and flag, to a
 * listener. Kind 0 takes the window index and media period id from a dispatcher; every other kind
 * sends the error to the analytics collector reached through first, with the index and id taken
 * from an android Pair.
 */
package app.dispatch;

import D0.D_2;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import android.util.Pair;

import java.io.IOException;

public final class IoErrorTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final LoadEventInfo callback;
    public final MediaLoadData listener;
    public final IOException error;
    /**
     * flag is passed as the last onLoadError argument, which is media3's wasCanceled parameter.
     */
    public final boolean flag;

    public IoErrorTask(final Object first, final Object second, final LoadEventInfo callback, final MediaLoadData listener, final IOException error, final boolean flag, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.listener = listener;
        this.error = error;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Kind 0 needs a MediaSourceEventListener.EventDispatcher and a MediaSourceEventListener. Every other kind needs an m0_2 and a Pair of Integer and
        // D_2. error and flag pass through unchanged in both cases.
        switch (this.kind) {
            default:
                ((androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector)((androidx.media3.exoplayer.MediaSourceList)((com.google.android.gms.internal.atv_ads_framework.m0_2)this.first).n).eventListener).onLoadError((Integer)((Pair)this.second).first, (D_2)((Pair)this.second).second, this.callback, this.listener, this.error, this.flag);
                return;
            case 0:
                // No break follows, but case 0 is the last label, so nothing falls through.
                final MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher)this.first;
                ((MediaSourceEventListener)this.second).onLoadError(dispatcher.windowIndex, dispatcher.mediaPeriodId, this.callback, this.listener, this.error, this.flag);
        }
    }
}
