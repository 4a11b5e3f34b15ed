package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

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
                Set keySet = AvatarDrawable.animalNames.keySet();
                Intrinsics.checkNotNullExpressionValue(keySet, "<get-keys>(...)");
                Object elementAt = kotlin.collections.CollectionsKt.elementAt(keySet, i);
                Intrinsics.checkNotNullExpressionValue(elementAt, "elementAt(...)");
                String str3 = (String) elementAt;
                AvatarDrawable themeSwatchDrawable = new AvatarDrawable(str3);
                ((ImageView) obj3).setImageDrawable(themeSwatchDrawable);
                int g2 = AvatarDrawable.colorFor(str3);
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
