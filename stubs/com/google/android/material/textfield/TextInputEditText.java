// Stand-in for com.google.android.material.textfield.TextInputEditText (not served as a jar here), on
// EditText: inside a TextInputLayout its hint is the layout's hint.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.EditText;

public class TextInputEditText extends EditText {
    public TextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputLayout getTextInputLayout() {
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
        }
        return null;
    }

    @Override
    public CharSequence getHint() {
        TextInputLayout layout = getTextInputLayout();
        return layout != null && layout.getHint() != null ? layout.getHint() : super.getHint();
    }
}
