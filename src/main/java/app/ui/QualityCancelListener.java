package app.ui;

import android.content.DialogInterface;

import se.sytania.dcostream.PlayerActivity;

/**
 * Cancelling the "Byter kvalitet" dialog (back or a touch outside) works like its "Avbryt" button:
 * qualityRequestId moves on, so the running quality request's result no longer matches and is dropped.
 * The request's thread is not stopped; it sees the change through ActivityStateTask.
 */
public final class QualityCancelListener implements DialogInterface.OnCancelListener {
    public final PlayerActivity activity;

    public QualityCancelListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.qualityRequestId++;
    }
}
