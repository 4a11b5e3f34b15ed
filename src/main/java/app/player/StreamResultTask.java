package app.player;

import java.io.Serializable;

import se.sytania.dcostream.PlayerActivity;

/**
 * UI-thread end of a quality change (LoadStreamTask). A result whose requestId no longer matches
 * qualityRequestId was cancelled ("Avbryt", QualityCancelListener) or overtaken and is dropped. Otherwise
 * the "Byter kvalitet" dialog closes and the player switches to the new stream at the same
 * position, or a dialog explains why it could not.
 */
public final class StreamResultTask implements Runnable {
    public final PlayerActivity activity;
    public final int requestId;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Serializable result;

    public StreamResultTask(PlayerActivity activity, int requestId, androidx.appcompat.app.AlertDialog dialog, Serializable result) {
        this.activity = activity;
        this.requestId = requestId;
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public final void run() {
        if (this.requestId != activity.qualityRequestId || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        this.dialog.dismiss();
        if (result instanceof kotlin.Result.Failure) {
            String message = ((kotlin.Result.Failure) result).exception.getMessage();
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle("Kvaliteten kunde inte bytas");
            builder.P.mMessage = message != null ? message : "Kontrollera anslutningen och försök igen. Uppspelningen fortsätter i nuvarande kvalitet.";
            builder.setPositiveButton("OK", null);
            builder.show();
            return;
        }
        activity.switchStream((String) result);
    }
}
