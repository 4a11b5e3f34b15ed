/*
 * Function0 that appends its stored character to the end of the EditText on every invoke and
 * returns Unit.
 */
package app.ui;

import android.widget.EditText;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class CharAppender extends Lambda implements Function0 {

    public final EditText editText;
    public final char value;


    @Override
    public final Object invoke() {
        // The char becomes a one-character string for append.
        String text = String.valueOf(this.value);
        this.editText.append(text);
        return Unit.INSTANCE;
    }

    public CharAppender(EditText editText, char value) {
        super(0);
        this.editText = editText;
        this.value = value;
    }
}
