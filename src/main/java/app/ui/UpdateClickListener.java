/*
 * One click listener class for the buttons of UpdateActivity, with kind picking the action:
 * install, open the install permission setting, download, close, install-or-download by state, or
 * return to MainActivity. Each branch delegates to the activity, except the permission case, which
 * also sets and resets openedPermissionSettings itself.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Result;
import kotlin.Unit;

import se.sytania.dcostream.MainActivity;
import se.sytania.dcostream.UpdateActivity;

public final class UpdateClickListener implements View.OnClickListener {

    public final UpdateActivity activity;
    /**
     * 0 install, 1 permission setting, 2 and 3 download, 4 finish, 5 install or download, any
     * other value goes to MainActivity.
     */
    public final int kind;


    @Override
    public final void onClick(View view) {
        Object result;
        UpdateActivity updateActivity = this.activity;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(updateActivity, "this$0");
                updateActivity.startInstall();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(updateActivity, "this$0");
                // Open the system setting that allows this app to install packages.
                try {
                    // Set before launching so it is already true when the settings screen opens;
                    // the failure path below puts it back to false.
                    updateActivity.openedPermissionSettings = true;
                    // The package: URI opens the setting for this app rather than the general
                    // list.
                    updateActivity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + updateActivity.getPackageName())));
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = kotlin.ResultKt.createFailure(th);
                }
                // startActivity can throw, for instance when no activity handles the intent; the
                // error message is then shown and the flag cleared.
                if (result instanceof Result.Failure) {
                    updateActivity.openedPermissionSettings = false;
                    updateActivity.showError("Enheten kunde inte öppna installationsbehörigheten. Kontrollera Androids säkerhetsinställningar.");
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(updateActivity, "this$0");
                updateActivity.startDownload();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(updateActivity, "this$0");
                updateActivity.startDownload();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(updateActivity, "this$0");
                updateActivity.finish();
                return;
            case 5:
                Intrinsics.checkNotNullParameter(updateActivity, "this$0");
                // With a pending installConfirmation the install step runs; without one the flow
                // restarts from the download.
                if (updateActivity.installConfirmation != null) {
                    updateActivity.startInstall();
                    return;
                } else {
                    updateActivity.startDownload();
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(updateActivity, "this$0");
                // MainActivity is started first, then finish closes this screen.
                updateActivity.startActivity(new Intent(updateActivity, MainActivity.class));
                updateActivity.finish();
                return;
        }
    }

    public UpdateClickListener(UpdateActivity updateActivity, int kind) {
        this.kind = kind;
        this.activity = updateActivity;
    }
}
