/*
 * Opens DownloadsActivity from the main activity when the attached menu item is clicked.
 */
package app.ui;

import android.content.Intent;
import android.view.MenuItem;

import kotlin.jvm.internal.Intrinsics;

import se.sytania.dcostream.DownloadsActivity;
import se.sytania.dcostream.MainActivity;

public final class DownloadsMenuListener implements MenuItem.OnMenuItemClickListener {
    public final MainActivity activity;

    public DownloadsMenuListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(item, "it");
        activity.startActivity(new Intent(activity, DownloadsActivity.class));
        // Returning true marks the click as handled, so no further menu handling runs for it.
        return true;
    }
}
