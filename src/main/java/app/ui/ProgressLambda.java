package app.ui;

import android.widget.TextView;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import se.sytania.dcostream.DownloadsActivity;
import se.sytania.dcostream.PlayerActivity;

/**
 * Progress callback that takes a number and posts the text update to the activity's UI thread, so
 * it can be called from any thread. Kind 0 expects a DownloadsActivity and other kinds a
 * PlayerActivity. Any other receiver fails the cast.
 */
public final class ProgressLambda extends Lambda implements Function1 {

    public final TextView element;
    public final androidx.appcompat.app.AppCompatActivity receiver;
    public final int kind;


    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        TextView textView = this.element;
        androidx.appcompat.app.AppCompatActivity activity = this.receiver;
        switch (i) {
            case 0:
                int iIntValue = ((Number) obj).intValue();
                ((DownloadsActivity) activity).runOnUiThread(new ProgressTextRunnable(textView, iIntValue, 0));
                return Unit.INSTANCE;
            default:
                int iIntValue2 = ((Number) obj).intValue();
                ((PlayerActivity) activity).runOnUiThread(new ProgressTextRunnable(textView, iIntValue2, 1));
                return Unit.INSTANCE;
        }
    }

    public ProgressLambda(androidx.appcompat.app.AppCompatActivity receiver, TextView element, int kind) {
        super(1);
        this.kind = kind;
        this.receiver = receiver;
        this.element = element;
    }
}
