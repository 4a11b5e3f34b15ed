/*
 * Runnable that writes a stored percent into a TextView, with kind choosing between a plain and a
 * preparing label.
 */
package app.ui;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressTextRunnable implements Runnable {

    public final int value;
    public final TextView status;
    public final int kind;


    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.status, "$status");
                // Example: value 42 shows "42 %".
                this.status.setText(this.value + " %");
                return;
            default:
                Intrinsics.checkNotNullParameter(this.status, "$status");
                // Example: value 42 shows the preparing label followed by "· 42 %".
                this.status.setText("Förbereder · " + this.value + " %");
                return;
        }
    }

    public ProgressTextRunnable(TextView status, int value, int kind) {
        this.kind = kind;
        this.status = status;
        this.value = value;
    }
}
