/*
 * Handles the results of the backup screen's two file pickers. Kind 0 receives the destination
 * chosen for saving, writes the pending backup text there as UTF-8, and shows success or the error
 * message in the status view. Any other kind receives the file chosen for import and hands it to a
 * background task that reads and parses it.
 */
package app.ui;

import android.net.Uri;
import android.widget.TextView;

import java.io.OutputStream;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import app.dispatch.DispatchRunnable;
import se.sytania.dcostream.BackupActivity;

public final class BackupUriCallback implements androidx.activity.result.ActivityResultCallback {

    public final int kind;

    public final BackupActivity activity;

    public BackupUriCallback(BackupActivity backupActivity, int kind) {
        this.kind = kind;
        this.activity = backupActivity;
    }

    @Override
    public final void onActivityResult(Object picked) {
        switch (this.kind) {
            case 0:
                BackupActivity backupActivity = this.activity;
                Uri uri = (Uri) picked;
                String backupData = backupActivity.backupData;
                // The pending text is taken and cleared first, so it is written at most once, and
                // a cancelled picker also discards it.
                backupActivity.backupData = null;
                // A null uri means the picker was cancelled, and nothing is shown.
                if (uri != null && backupData != null) {
                    Object result;
                    try {
                        OutputStream outputStream = backupActivity.getContentResolver().openOutputStream(uri);
                        if (outputStream == null) {
                            result = null;
                        } else {
                            try {
                                byte[] bytes = backupData.getBytes(Charsets.UTF_8);
                                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                                outputStream.write(bytes);
                            } catch (Throwable writeError) {
                                // Closes the stream, recording a close failure as suppressed, and
                                // rethrows so the outer catch turns the error into a failure
                                // result.
                                CloseableKt.closeFinally(outputStream, writeError);
                                throw writeError;
                            }
                            outputStream.close();
                            result = Unit.INSTANCE;
                        }
                    } catch (Throwable th) {
                        // Open and write errors become a Result.Failure rather than escaping the
                        // callback; the failure's message is shown instead.
                        result = ResultKt.createFailure(th);
                    }
                    if (!(result instanceof Result.Failure)) {
                        TextView textView = backupActivity.statusView;
                        if (textView != null) {
                            textView.setText("Säkerhetskopian har sparats.");
                        } else {
                            // Throws if the activity's status view was never set.
                            Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                    }
                    Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (exception != null) {
                        TextView textView = backupActivity.statusView;
                        if (textView != null) {
                            textView.setText(exception.getMessage());
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                    }
                }
                break;
            default:
                Uri importUri = (Uri) picked;
                if (importUri != null) {
                    // Reading happens on the worker, off the UI thread; BackupTask kind 1 posts
                    // the parsed JSON back.
                    this.activity.worker.execute(new DispatchRunnable(new BackupTask(1, this.activity, importUri), this.activity));
                    break;
                }
                break;
        }
    }
}
