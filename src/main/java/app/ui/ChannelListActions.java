/*
 * Runs one of three LiveTvActivity actions when invoked as a no-argument Kotlin function, chosen
 * by kind: a back action, an import dialog for pasted M3U text, or a delete confirmation. The back
 * action releases an open player and redraws the channel list, so back first leaves playback and
 * finishes the activity only when no player exists. The two dialog cases build AlertDialogs whose
 * positive buttons hand the real work to other listeners: DialogClickHandler kind 3 gets the text
 * field, and ChannelDialogClick kind 0 gets the activity. Their negative buttons have no listener
 * and only dismiss.
 */
package app.ui;

import android.widget.EditText;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import se.sytania.dcostream.LiveTvActivity;

/**
 * Back and dialog actions for LiveTvActivity. invoke() always returns Unit.INSTANCE.
 */
public final class ChannelListActions extends Lambda implements Function0 {
    // kind 0: close the open player, or finish if none is open
    // kind 1: M3U paste dialog (import custom channels)
    // other kinds: confirm deleting the channel list
    public final int kind;
    public final LiveTvActivity activity;

    public ChannelListActions(LiveTvActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // A non-null player means playback is on screen, so releasing it and re-rendering
                // returns to the list instead of leaving the activity.
                if (activity.player != null) {
                    activity.releasePlayer();
                    activity.renderChannelList();
                } else {
                    activity.finish();
                }
                break;
            }
            case 1: {
                TextView editText = new EditText(activity);
                editText.setHint("#EXTM3U");
                editText.setMinLines(5);
                editText.setMaxLines(10);
                androidx.appcompat.app.AlertDialog.Builder builder =
                    new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(
                        "Klistra in M3U-listan");
                builder.P.mMessage = "Ersätter din befintliga kanallista.";
                androidx.appcompat.app.AlertDialog.Builder dialog = builder.setView(editText);
                dialog.setNegativeButton("Avbryt", null);
                // The handler receives the field itself rather than its text, because the pasted
                // text exists only once the button is pressed.
                dialog.setPositiveButton("Importera", new DialogClickHandler(3, activity, editText));
                dialog.show();
                break;
            }
            default: {
                androidx.appcompat.app.AlertDialog.Builder builder =
                    new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.P.mMessage = "Ta bort kanalistan?";
                builder.setNegativeButton("Avbryt", null);
                // ChannelDialogClick kind 0 sends a clear action through loadChannels and then
                // reloads the list.
                builder.setPositiveButton("Ta bort", new ChannelDialogClick(activity, 0));
                builder.show();
            }
        }
        return Unit.INSTANCE;
    }
}
