// Stand-in for com.google.android.material.chip.Chip (not served as a jar here), on CheckBox.
package com.google.android.material.chip;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class Chip extends CheckBox {
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListenerInternal;

    public Chip(Context context) {
        super(context);
    }
}
