package app.ui;

import android.widget.EditText;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Edit action chosen by kind: 0 appends a space, 1 deletes the last char, and any other kind
 * clears the field. Edits always happen at the end of the text, not at the cursor.
 */
public final class EditTextActions extends Lambda implements Function0 {

    public final EditText editText;
    public final int kind;


    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.editText.append(" ");
                return Unit.INSTANCE;
            case 1:
                // Backspace: drop the last character if there is one.
                CharSequence text = editText.getText();
                Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                // The guard keeps delete from getting a start of -1 on an empty field.
                if (text.length() > 0) {
                    editText.getText().delete(editText.getText().length() - 1, editText.getText().length());
                }
                return Unit.INSTANCE;
        }
        this.editText.setText("");
        return Unit.INSTANCE;
    }

    public EditTextActions(EditText editText, int kind) {
        super(0);
        this.kind = kind;
        this.editText = editText;
    }
}
