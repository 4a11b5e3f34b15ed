/*
 * TextWatcher that routes edits by kind: live channel search in LiveTvActivity, a one-argument
 * Kotlin callback, a button's visibility, or MainActivity's search. Channel search is handled in
 * onTextChanged and every other kind in afterTextChanged, so each kind reacts once per edit, and
 * beforeTextChanged does nothing. target is typed Object so it can hold an activity, a view or a
 * lambda. The kind must match the target's class, or a ClassCastException follows.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import se.sytania.dcostream.LiveTvActivity;
import se.sytania.dcostream.MainActivity;

public final class TextChangeWatcher implements TextWatcher {
    // kind 0: channel-search text -> LiveTvActivity.searchQuery
    // kind 1: pass the text to a callback
    // kind 2: show the button only while the field has text
    // other kinds: search-field text changed -> MainActivity.applySearch()
    public final int kind;
    public final Object target;

    public TextChangeWatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public TextChangeWatcher(kotlin.jvm.functions.Function1 callback) {
        kind = 1;
        // This constructor fixes kind 1, and the callback must extend Lambda or the cast throws.
        target = (kotlin.jvm.internal.Lambda) callback;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0:
                break;
            case 1: {
                // String.valueOf turns a null Editable into the text "null".
                String text = String.valueOf(editable);
                ((kotlin.jvm.functions.Function1) (kotlin.jvm.internal.Lambda) target).invoke(text);
                break;
            }
            case 2: {
                // Null or empty text hides the button with GONE, which also frees its layout
                // space. Any character shows it.
                int visibility =
                    editable != null && editable.length() != 0 ? View.VISIBLE : View.GONE;
                ((ImageButton) target).setVisibility(visibility);
                return;
            }
            default: {
                String text = String.valueOf(editable);
                MainActivity activity = (MainActivity) target;
                activity.query = text;
                activity.applySearch();
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        switch (kind) {
            case 0: {
                String text = String.valueOf(sequence);
                LiveTvActivity activity = (LiveTvActivity) target;
                activity.searchQuery = text;
                activity.renderChannelList();
                break;
            }
            default:
                break;
        }
    }
}
