/*
 * Function1 that takes a progress number and shows it in a TextView by posting a
 * ProgressTextRunnable to the activity's UI thread. Kind 0 treats the activity as a
 * DownloadsActivity and uses the plain percent text; any other kind treats it as a PlayerActivity
 * and uses the preparing text.
 */
package app.ui;

import android.widget.TextView;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import se.sytania.dcostream.DownloadsActivity;
import se.sytania.dcostream.PlayerActivity;

public final class ProgressLambda extends Lambda implements Function1 {

    public final TextView statusView;
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final int kind;


    @Override
    public final Object invoke(Object progress) {
        switch (this.kind) {
            case 0:
                // Any boxed numeric is accepted; intValue drops fractions, so 42.9 shows as 42.
                int percent = ((Number) progress).intValue();
                ((DownloadsActivity) this.activity).runOnUiThread(new ProgressTextRunnable(this.statusView, percent, 0));
                return Unit.INSTANCE;
            default:
                int preparingPercent = ((Number) progress).intValue();
                ((PlayerActivity) this.activity).runOnUiThread(new ProgressTextRunnable(this.statusView, preparingPercent, 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * The activity must match the kind, a DownloadsActivity for 0 and a PlayerActivity otherwise,
     * or invoke throws ClassCastException.
     */
    public ProgressLambda(androidx.appcompat.app.AppCompatActivity activity, TextView statusView, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
        this.statusView = statusView;
    }
}
