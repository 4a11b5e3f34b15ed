package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import g4.Function1;
import h4.Intrinsics;
import h4.Lambda;

import java.util.List;
import java.util.Set;

import se.sytania.dcostream.ProfileActivity;

/**
 * Spinner listener with two modes fixed by the constructor. Kind 0 passes the picked string to a
 * callback. Kind 1 shows the picked swatch and applies a background on the profile screen. The
 * fields hold different types per kind.
 */
public final class SelectionListener implements AdapterView.OnItemSelectedListener {

    public final Object target;
    public final Object source;
    public final int kind;


    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        String str;
        Object obj;
        Object obj2;
        int i2 = this.kind;
        Object obj3 = this.target;
        Object obj4 = this.source;
        switch (i2) {
            case 0:
                obj = obj4;
                obj2 = obj3;
                Function1 function1 = (Function1) obj2;
                // Position 0 is the empty choice, the list holds the entries after it.
                if (i == 0) {
                    str = "";
                } else {
                    str = (String) ((List) obj).get(i - 1);
                }
                function1.invoke(str);
                return;
            default:
                // The position is taken as the index of a key in animalNames' iteration order, so
                // the spinner entries must be listed in that same order.
                Set keySet = ThemeSwatchDrawable.animalNames.keySet();
                Intrinsics.d(keySet, "<get-keys>(...)");
                Object elementAt = V3.h.g0(i, keySet);
                Intrinsics.d(elementAt, "elementAt(...)");
                String str3 = (String) elementAt;
                ThemeSwatchDrawable themeSwatchDrawable = new ThemeSwatchDrawable(str3);
                ((ImageView) obj3).setImageDrawable(themeSwatchDrawable);
                int g2 = G4.l_2.g(str3);
                int i3 = ProfileActivity.defaultIndex;
                ((ProfileActivity) obj4).applyBackground(g2);
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        int i = this.kind;
    }

    private final void clearSelection(AdapterView adapterView) {
    }

    private final void resetSelection(AdapterView adapterView) {
    }

    public SelectionListener(Function1 function1, List list) {
        this.kind = 0;
        this.target = (Lambda) function1;
        this.source = list;
    }

    public SelectionListener(ImageView imageView, ProfileActivity profileActivity) {
        this.kind = 1;
        this.target = imageView;
        this.source = profileActivity;
    }
}
