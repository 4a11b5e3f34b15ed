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

/**
 * Two actions on the downloads screen for one JSON item. Kind 0 shows the preparing text and runs
 * a DispatchTask on the executor. Kind 1 starts a server sync. The two constructors differ only in
 * argument order, and that order picks the kind.
 */
public final class PlaybackStartLambda extends Lambda implements Function0 {

    public final TextView statusView;
    public final DownloadsActivity activity;
    public final JSONObject item;
    public final int kind;


    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                this.statusView.setText("Förbereder uppspelning …");
                DownloadsActivity downloadsActivity = this.activity;
                downloadsActivity.executor.execute(new DispatchTask(downloadsActivity, this.item, this.statusView, 3));
                return unit;
            default:
                DownloadsActivity downloadsActivity2 = this.activity;
                JSONObject item = this.item;
                TextView statusView = this.statusView;
                // Only signed-in users have a stored account cookie.
                String cookie = ((SharedPreferences) downloadsActivity2.store.getValue()).getString("account_cookie_v2", null);
                // Without a cookie nothing is queued and the text view is left as it was.
                if (cookie != null) {
                    downloadsActivity2.executor.execute(new ServerSyncRunnable(downloadsActivity2, cookie, item, statusView, 3));
                }
                return unit;
        }
    }

    public PlaybackStartLambda(DownloadsActivity downloadsActivity, JSONObject jSONObject, TextView textView) {
        super(0);
        this.kind = 1;
        this.activity = downloadsActivity;
        this.item = jSONObject;
        this.statusView = textView;
    }

    public PlaybackStartLambda(TextView textView, DownloadsActivity downloadsActivity, JSONObject jSONObject) {
        super(0);
        this.kind = 0;
        this.statusView = textView;
        this.activity = downloadsActivity;
        this.item = jSONObject;
    }
}
