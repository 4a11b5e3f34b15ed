/*
 * Kotlin Function0 that runs one of several title-screen actions chosen by the mode given at
 * construction. invoke returns Unit, except mode 0, which returns the activity's private
 * SharedPreferences. The modes open the player, scroll to the episodes or information section,
 * open downloads with the item, show a title-match dialog, refresh, or toggle list membership on
 * the activity's executor. The modes that use titleActivity.item throw
 * UninitializedPropertyAccessException when it is unset.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import se.sytania.dcostream.DownloadsActivity;
import se.sytania.dcostream.TitleActivity;

public final class TitleActionTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * The values 0 to 10 select a case. Any other value runs the list toggle in the default
     * branch.
     */
    public final int mode;
    public final TitleActivity activity;

    public TitleActionTask(TitleActivity titleActivity, int mode) {
        super(0);
        this.mode = mode;
        this.activity = titleActivity;
    }

    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        TitleActivity titleActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Opened with MODE_PRIVATE, so only this app can read the stored values, including
                // the account cookie read below.
                return titleActivity.getSharedPreferences("dco_stream_android", Context.MODE_PRIVATE);
            case 1:
                LibraryItem libraryItem = titleActivity.item;
                if (libraryItem != null) {
                    // Opens the player with a copy from LibraryItem.copy built with 0.0 and false
                    // rather than the stored item. Mode 4 does the same.
                    TitleActivity.openPlayer(titleActivity, LibraryItem.copy(libraryItem, 0.0d, false, 268434431));
                    return unit;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                throw null;
            case 2:
                // Scrolls to the view tagged "title_episodes". Mode 5 does the same, and modes 3
                // and 6 target "title_information".
                TitleActivity.scrollToTag(titleActivity, "title_episodes");
                return unit;
            case 3:
                TitleActivity.scrollToTag(titleActivity, "title_information");
                return unit;
            case 4:
                LibraryItem restartItem = titleActivity.item;
                if (restartItem != null) {
                    TitleActivity.openPlayer(titleActivity, LibraryItem.copy(restartItem, 0.0d, false, 268434431));
                    return unit;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                throw null;
            case 5:
                TitleActivity.scrollToTag(titleActivity, "title_episodes");
                return unit;
            case 6:
                TitleActivity.scrollToTag(titleActivity, "title_information");
                return unit;
            case 7:
                // The item travels as the "download_item" extra, so putExtra requires LibraryItem
                // to be Serializable or Parcelable.
                Intent intent = new Intent(titleActivity, DownloadsActivity.class);
                LibraryItem downloadItem = titleActivity.item;
                if (downloadItem != null) {
                    titleActivity.startActivity(intent.putExtra("download_item", downloadItem));
                    return unit;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                throw null;
            case 8:
                titleActivity.getClass();
                // Opens a dialog prefilled with the series title, or the title when there is none.
                // "Sök" hands the edited text to DialogClickHandler mode 9, and "Avbryt" has no
                // listener.
                EditText editText = new EditText(titleActivity);
                LibraryItem matchedItem = titleActivity.item;
                if (matchedItem == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                    throw null;
                }
                String searchText = matchedItem.seriesTitle;
                if (searchText == null) {
                    searchText = matchedItem.title;
                }
                editText.setText(searchText);
                editText.setHint("Filmens eller seriens namn");
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(titleActivity).setTitle("Rätta titelmatchning").setView(editText);
                builder.setNegativeButton("Avbryt", null);
                builder.setPositiveButton("Sök", new DialogClickHandler(9, titleActivity, editText));
                builder.show();
                return unit;
            case 9:
                // Reloads the title screen through the activity.
                titleActivity.refresh();
                return unit;
            case 10:
                LibraryItem storedItem = titleActivity.item;
                if (storedItem != null) {
                    // Unlike modes 1 and 4, passes the stored item unchanged.
                    TitleActivity.openPlayer(titleActivity, storedItem);
                    return unit;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                throw null;
            default:
                // A missing cookie makes the default mode do nothing.
                String cookie = titleActivity.getPrefs().getString("account_cookie_v2", null);
                // Runs only with a stored account cookie and when neither a list save nor a refresh is
                // in progress.
                if (cookie != null && !titleActivity.savingToList && !titleActivity.refreshing) {
                    // Setting savingToList before the rebuild and the background task makes a repeat tap
                    // skip this block.
                    titleActivity.savingToList = true;
                    LibraryItem listItem = titleActivity.item;
                    if (listItem == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                    // The requested state is the opposite of the current saved flag, for example a
                    // saved item sends false. This value goes to ActivityTask mode 4 with the
                    // cookie.
                    boolean saved = !listItem.saved;
                    // Rebuilds the screen while savingToList is already true, and only then hands
                    // the work to the executor.
                    titleActivity.buildContent(true);
                    titleActivity.executor.execute(new ActivityTask(4, titleActivity, cookie, saved));
                }
                return unit;
        }
    }
}
