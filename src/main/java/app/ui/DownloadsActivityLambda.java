/*
 * Function0 bound to a DownloadsActivity where kind picks the action: 0 returns the private
 * SharedPreferences, 1 finishes the activity, any other value returns the activity's destroyed
 * field.
 */
package app.ui;

import android.content.Context;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import se.sytania.dcostream.DownloadsActivity;

public final class DownloadsActivityLambda extends Lambda implements Function0 {

    public final DownloadsActivity activity;
    public final int kind;


    @Override
    public final Object invoke() {
        // The result type differs by kind, so callers must cast the Object to what their kind
        // yields.
        switch (this.kind) {
            case 0:
                return this.activity.getSharedPreferences("dco_stream_android", Context.MODE_PRIVATE);
            case 1:
                this.activity.finish();
                return Unit.INSTANCE;
            default:
                return this.activity.destroyed;
        }
    }

    public DownloadsActivityLambda(DownloadsActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }
}
