/*
 * Function0 bound to a DownloadsActivity, a JSON item and a status TextView that queues work for
 * the item on the activity's executor. Kind 0 sets a status text and queues a DispatchTask; kind 1
 * reads the stored account cookie and queues a ServerSyncRunnable only when one exists. Both kinds
 * only enqueue, so the queued work runs on the executor rather than inside invoke.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.TextView;

import org.json.JSONObject;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.dispatch.DispatchTask;
import app.dispatch.ServerSyncRunnable;

import se.sytania.dcostream.DownloadsActivity;

public final class PlaybackStartLambda extends Lambda implements Function0 {

    public final TextView statusView;
    public final DownloadsActivity activity;
    public final JSONObject item;
    /**
     * Set only by the constructors: 0 by the (TextView, activity, item) one, 1 by the (activity,
     * item, TextView) one.
     */
    public final int kind;


    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // The status text is set before queueing, so it shows while the task waits to run.
                this.statusView.setText("Förbereder uppspelning …");
                this.activity.executor.execute(new DispatchTask(this.activity, this.item, this.statusView, 3));
                return unit;
            default:
                // Only signed-in users have a stored account cookie.
                String cookie = ((SharedPreferences) this.activity.store.getValue()).getString("account_cookie_v2", null);
                if (cookie != null) {
                    // Without a cookie nothing is queued and the status text stays as it was.
                    this.activity.executor.execute(new ServerSyncRunnable(this.activity, cookie, this.item, this.statusView, 3));
                }
                return unit;
        }
    }

    /**
     * Parameter order alone tells the two constructors apart; this one yields kind 1.
     */
    public PlaybackStartLambda(DownloadsActivity activity, JSONObject item, TextView statusView) {
        super(0);
        this.kind = 1;
        this.activity = activity;
        this.item = item;
        this.statusView = statusView;
    }

    public PlaybackStartLambda(TextView statusView, DownloadsActivity activity, JSONObject item) {
        super(0);
        this.kind = 0;
        this.statusView = statusView;
        this.activity = activity;
        this.item = item;
    }
}
