package app.ui;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sets a percentage text. With value 42, kind 0 shows "42 %" and any other kind shows "Förbereder
 * · 42 %".
 */
public final class ProgressTextRunnable implements Runnable {

    public final int value;
    public final TextView status;
    public final int kind;


    @Override
    public final void run() {
        int kind = this.kind;
        TextView textView = this.status;
        switch (kind) {
            case 0:
                int percent = this.value;
                Intrinsics.checkNotNullParameter(textView, "$status");
                textView.setText(percent + " %");
                return;
            default:
                int percent2 = this.value;
                Intrinsics.checkNotNullParameter(textView, "$status");
                textView.setText("Förbereder · " + percent2 + " %");
                return;
        }
    }

    public ProgressTextRunnable(TextView textView, int value, int kind) {
        this.kind = kind;
        this.status = textView;
        this.value = value;
    }
}
