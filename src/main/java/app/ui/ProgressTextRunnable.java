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
        int i = this.kind;
        TextView textView = this.status;
        switch (i) {
            case 0:
                int i2 = this.value;
                Intrinsics.checkNotNullParameter(textView, "$status");
                textView.setText(i2 + " %");
                return;
            default:
                int i3 = this.value;
                Intrinsics.checkNotNullParameter(textView, "$status");
                textView.setText("Förbereder · " + i3 + " %");
                return;
        }
    }

    public ProgressTextRunnable(TextView textView, int value, int kind) {
        this.kind = kind;
        this.status = textView;
        this.value = value;
    }
}
