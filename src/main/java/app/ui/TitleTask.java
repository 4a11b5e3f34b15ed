package app.ui;

import app.dispatch.DispatchRunnable;

import org.json.JSONArray;

import se.sytania.dcostream.TitleActivity;

/**
 * Applies the search result the user picked in "Välj rätt titel" as the new metadata match of the
 * shown title (POST /api/match), on the title screen's worker. Success (Unit) or the failure goes
 * to app.dispatch.DispatchRunnable 17, which refreshes the title or shows the error.
 */
public final class TitleTask implements Runnable {
    public final TitleActivity activity;
    public final String cookie;
    public final JSONArray results;
    public final int which;

    public TitleTask(TitleActivity titleActivity, String cookie, JSONArray results, int which) {
        this.activity = titleActivity;
        this.cookie = cookie;
        this.results = results;
        this.which = which;
    }

    @Override
    public final void run() {
        TitleActivity titleActivity = this.activity;
        Object result;
        try {
            ApiClient.INSTANCE.applyMatch(this.cookie, titleActivity.item.id, this.results.getJSONObject(this.which));
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        titleActivity.runOnUiThread(new DispatchRunnable(17, titleActivity, result));
    }
}
