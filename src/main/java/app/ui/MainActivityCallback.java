/*
 * Wraps one library item as a no-argument callback. Kind 0 plays the item through
 * MainActivity.playItem, and any other kind opens it through MainActivity.openItem. The activity
 * and the item are fixed at construction, and invoke always returns Unit.
 */
package app.ui;

import se.sytania.dcostream.MainActivity;

public final class MainActivityCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MainActivity activity;
    public final LibraryItem item;

    public MainActivityCallback(MainActivity mainActivity, LibraryItem libraryItem, int kind) {
        super(0);
        this.kind = kind;
        this.activity = mainActivity;
        this.item = libraryItem;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MainActivity.playItem(this.activity, this.item);
                break;
            default:
                MainActivity.openItem(this.activity, this.item);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
