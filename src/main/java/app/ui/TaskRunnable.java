/*
 * Background job whose mode chooses one of three tasks, with the five Object fields cast per mode.
 * Mode 0 downloads a library item through ApiClient with progress and completion lambdas. Mode 1
 * sends an account deletion request. Both turn the outcome into Unit or a Kotlin Result failure
 * and pass it to a ServerSyncRunnable on the UI thread. Any other mode flushes and releases an
 * AudioTrack, then notifies a listener, opens a ConditionVariable and updates DefaultAudioSink's
 * shared release state.
 */
package app.ui;

import android.media.AudioTrack;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.dispatch.DispatchRunnable;
import app.dispatch.ServerSyncRunnable;
import org.json.JSONObject;

import se.sytania.dcostream.DownloadsActivity;
import se.sytania.dcostream.MainActivity;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object payload;
    public final Object text;
    public final Object view;
    public final Object callback;

    public TaskRunnable(Object owner, Object payload, Object text, Object view, Object callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.text = text;
        this.view = view;
        this.callback = callback;
    }

    /**
     * Fixes mode 1; the cookie goes into text and the password into payload, the reverse of the
     * general constructor's argument order.
     */
    public TaskRunnable(MainActivity mainActivity, String cookie, String password, EditText editText, androidx.appcompat.app.AlertDialog dialog) {
        this.mode = 1;
        this.owner = mainActivity;
        this.text = cookie;
        this.payload = password;
        this.view = editText;
        this.callback = dialog;
    }

    @Override
    public final void run() {
        Object item;
        switch (this.mode) {
            case 0:
                LibraryItem libraryItem = (LibraryItem) this.payload;
                DownloadsActivity downloadsActivity = (DownloadsActivity) this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadsActivity, "this$0");
                String cookie = (String) this.text;
                TextView textView = (TextView) this.view;
                Button button = (Button) this.callback;
                try {
                    // Any Throwable is caught, so the UI runnable is posted whether the download
                    // succeeds or fails.
                    ApiClient.INSTANCE.downloadMedia(downloadsActivity, libraryItem, cookie, new ProgressLambda(downloadsActivity, textView, 0), new DownloadsActivityLambda(downloadsActivity, 2));
                    item = kotlin.Unit.INSTANCE;
                } catch (Throwable error) {
                    item = kotlin.ResultKt.createFailure(error);
                }
                downloadsActivity.runOnUiThread(new ServerSyncRunnable(downloadsActivity, button, textView, item));
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                String accountCookie = (String) this.text;
                String password = (String) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(password, "$password");
                EditText editText = (EditText) this.view;
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.callback;
                try {
                    ApiClient apiClient = ApiClient.INSTANCE;
                    apiClient.getClass();
                    // The body sends the password with a confirm field of "DELETE"; the call runs
                    // on this background thread.
                    apiClient.sendRequest("/api/account/delete", accountCookie, new JSONObject().put("password", password).put("confirm", "DELETE"), false);
                    item = kotlin.Unit.INSTANCE;
                } catch (Throwable error) {
                    item = kotlin.ResultKt.createFailure(error);
                }
                // The result, the edit text and the dialog go to the UI thread with
                // ServerSyncRunnable's mode 4.
                mainActivity.runOnUiThread(new ServerSyncRunnable(mainActivity, item, editText, dialog, 4));
                return;
            default:
                AudioTrack audioTrack = (AudioTrack) this.owner;
                l.f_2 listener = (l.f_2) this.payload;
                Handler handler = (Handler) this.text;
                u0.I_2 config = (u0.I_2) this.view;
                android.os.ConditionVariable condition = (android.os.ConditionVariable) this.callback;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // A post is made only when a listener is set and the handler's looper thread
                    // is still alive.
                    if (listener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new DispatchRunnable(26, listener, config));
                    }
                    // Wakes any thread waiting on this condition for the release to finish.
                    condition.open();
                    // The shared count is decremented under its lock. When it reaches zero, the
                    // shared release executor is shut down and the static field is set to null.
                    synchronized (androidx.media3.exoplayer.audio.DefaultAudioSink.releaseExecutorLock) {
                        if (--androidx.media3.exoplayer.audio.DefaultAudioSink.pendingReleaseCount == 0) {
                            androidx.media3.exoplayer.audio.DefaultAudioSink.releaseExecutor.shutdown();
                            androidx.media3.exoplayer.audio.DefaultAudioSink.releaseExecutor = null;
                        }
                    }
                }
                return;
        }
    }
}
