/*
 * Runs one of five jobs chosen by kind and returns Unit or a result. Kind 0 posts a restore
 * request with confirm set, then returns to the main screen on the UI thread. Kind 1 reads a
 * chosen file of at most 4 MiB, parses it as JSON and hands it to the UI thread for the restore
 * dialog. Kind 2 asks before deleting a downloaded copy, kind 3 opens the player for an item, and
 * any other kind runs a regex search. target and argument are cast to the types each kind expects.
 */
package app.ui;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlin.text.Regex;

import se.sytania.dcostream.BackupActivity;
import se.sytania.dcostream.DownloadsActivity;
import se.sytania.dcostream.TitleActivity;

public final class BackupTask extends Lambda implements Function0 {

    public final int kind;

    public final Object target;

    public final Object argument;

    public BackupTask(int kind, Object target, Object argument) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    BackupActivity backupActivity = (BackupActivity) this.target;
                    String cookie = BackupActivity.readAccountCookie(backupActivity);
                    // put changes the caller's object and returns it, so the confirm flag is also
                    // visible to whoever holds argument.
                    JSONObject request = ((JSONObject) this.argument).put("confirm", true);
                    ApiClient.INSTANCE.fetchAllowedEndpoint("/api/backup/restore", cookie, request);
                    // Reached only if the request returned without throwing; otherwise the failure
                    // propagates from invoke.
                    backupActivity.runOnUiThread(new BackupAction(backupActivity, 0));
                    return Unit.INSTANCE;
                case 1:
                    BackupActivity importActivity = (BackupActivity) this.target;
                    InputStream inputStream = importActivity.getContentResolver().openInputStream((Uri) this.argument);
                    byte[] byteArray = null;
                    if (inputStream != null) {
                        try {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            byte[] buffer = new byte[8192];
                            // Stops reading once more than 4194304 bytes (4 MiB) are held, so at
                            // most one buffer past the limit is read. A file of exactly 4194304
                            // bytes is read to the end and passes; one of 4194305 bytes stops at
                            // that size and is rejected below.
                            while (byteArrayOutputStream.size() <= 4194304) {
                                int read = inputStream.read(buffer);
                                if (read < 0) {
                                    break;
                                }
                                byteArrayOutputStream.write(buffer, 0, read);
                            }
                            byteArray = byteArrayOutputStream.toByteArray();
                        } catch (Throwable th) {
                            // Closes the stream, keeping any close failure as a suppressed
                            // exception, before rethrowing.
                            CloseableKt.closeFinally(inputStream, th);
                            throw th;
                        }
                        inputStream.close();
                    }
                    if (byteArray == null) {
                        throw new Exception("Filen kunde inte öppnas.");
                    }
                    if (byteArray.length > 4194304) {
                        throw new IllegalArgumentException("Filen är för stor.");
                    }
                    // Decoded as UTF-8. Invalid JSON throws JSONException here; otherwise
                    // BackupListLoader kind 0 opens the restore dialog.
                    importActivity.runOnUiThread(new BackupListLoader(importActivity, new JSONObject(new String(byteArray, Charsets.UTF_8)), 0));
                    return Unit.INSTANCE;
                case 2:
                    DownloadsActivity downloadsActivity = (DownloadsActivity) this.target;
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(downloadsActivity);
                    builder.P.mMessage = "Ta bort den nedladdade kopian?";
                    builder.setNegativeButton("Avbryt", null);
                    // Deletion happens only through the positive button's handler, which receives
                    // the item's JSON.
                    builder.setPositiveButton("Ta bort", new DialogClickHandler(2, downloadsActivity, (JSONObject) this.argument));
                    builder.show();
                    return Unit.INSTANCE;
                case 3:
                    TitleActivity.openPlayer((TitleActivity) this.target, (LibraryItem) this.argument);
                    return Unit.INSTANCE;
                default:
                    Regex regex = (Regex) this.target;
                    String input = (String) this.argument;
                    Matcher matcher = regex.toPattern().matcher(input);
                    // Returns the first match from index 0, or null if there is none.
                    return regex.find(input, 0);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
