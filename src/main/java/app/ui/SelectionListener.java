/*
 * Spinner listener whose mode is set by the constructor used. Kind 0 maps the position to a string
 * from a list, with position 0 as the empty choice, and passes it to a callback; kind 1 maps the
 * position to a key of AvatarDrawable.animalNames, shows that avatar in an ImageView and sets the
 * ProfileActivity background to the animal's color.
 */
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

public final class SelectionListener implements AdapterView.OnItemSelectedListener {

    /**
     * Callback for kind 0, ImageView for kind 1.
     */
    public final Object target;
    /**
     * Entry list for kind 0, ProfileActivity for kind 1.
     */
    public final Object source;
    public final int kind;


    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        String picked;
        switch (this.kind) {
            case 0:
                Function1 callback = (Function1) this.target;
                // Position 0 is the empty choice, the list holds the entries after it.
                if (position == 0) {
                    picked = "";
                } else {
                    // The list is read at position minus one. Example: position 3 reads entries
                    // index 2.
                    picked = (String) ((List) this.source).get(position - 1);
                }
                callback.invoke(picked);
                return;
            default:
                // Position indexes the map's keys in iteration order, so the spinner items must
                // follow that same order.
                Set keySet = AvatarDrawable.animalNames.keySet();
                Intrinsics.checkNotNullExpressionValue(keySet, "<get-keys>(...)");
                Object key = kotlin.collections.CollectionsKt.elementAt(keySet, position);
                Intrinsics.checkNotNullExpressionValue(key, "elementAt(...)");
                String animal = (String) key;
                AvatarDrawable swatch = new AvatarDrawable(animal);
                ((ImageView) this.target).setImageDrawable(swatch);
                // The same animal key drives both the avatar image and the background color.
                int color = AvatarDrawable.colorFor(animal);
                ((ProfileActivity) this.source).applyBackground(color);
                return;
        }
    }

    /**
     * Clearing the selection triggers nothing.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }

    private final void clearSelection(AdapterView adapterView) {
    }

    private final void resetSelection(AdapterView adapterView) {
    }

    public SelectionListener(Function1 callback, List entries) {
        this.kind = 0;
        // The callback is cast to Lambda, so it must be a Kotlin lambda object.
        this.target = (Lambda) callback;
        this.source = entries;
    }

    public SelectionListener(ImageView imageView, ProfileActivity profileActivity) {
        this.kind = 1;
        this.target = imageView;
        this.source = profileActivity;
    }
}
