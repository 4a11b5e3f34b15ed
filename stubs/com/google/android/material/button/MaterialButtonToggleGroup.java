// Stand-in for com.google.android.material.button.MaterialButtonToggleGroup (not served as a jar here), on
// LinearLayout; only copied library code names it.
package com.google.android.material.button;

import android.content.Context;
import android.widget.LinearLayout;

public class MaterialButtonToggleGroup extends LinearLayout {
    public MaterialButtonToggleGroup(Context context) {
        super(context);
    }
}
