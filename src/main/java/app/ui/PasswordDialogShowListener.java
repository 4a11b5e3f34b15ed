/*
 * Once the dialog is on screen, its positive button gets a PasswordSubmitListener built from the
 * same text field, dialog and activity; a click listener set directly on the button replaces
 * AlertDialog's own handling, which would dismiss the dialog on each press.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import se.sytania.dcostream.MainActivity;

/**
 * Sets the button handler once the dialog is shown, because the button exists only then.
 */
public final class PasswordDialogShowListener implements DialogInterface.OnShowListener {

    public final androidx.appcompat.app.AlertDialog dialog;

    public final EditText editText;

    public final MainActivity activity;

    /**
     * Arguments arrive as text field, dialog, activity, not in field order.
     */
    public PasswordDialogShowListener(EditText editText, androidx.appcompat.app.AlertDialog appDialog, MainActivity mainActivity) {
        this.dialog = appDialog;
        this.editText = editText;
        this.activity = mainActivity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        androidx.appcompat.app.AlertDialog appDialog = this.dialog;
        MainActivity mainActivity = this.activity;
        // Throws NullPointerException for a null activity before the button is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Positive button of the dialog
        appDialog.alertController.mButtonPositive.setOnClickListener(new PasswordSubmitListener(editText, appDialog, mainActivity));
    }
}
