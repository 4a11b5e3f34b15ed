package app.ui;

import android.view.View;

/**
 * Kind 1 (the play button) forwards the item to the play callback. Kind 0 (a shelf tile) and
 * every other kind (the "Mer info" button) forward it to the open callback.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final FeaturedHeroView owner;
    public final LibraryItem item;

    public ItemClickListener(FeaturedHeroView owner, LibraryItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // The item is the one captured when the listener was made, not looked up at click
                // time.
                this.owner.onOpen.invoke(this.item);
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.owner, "this$0");
                this.owner.onPlay.invoke(this.item);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.owner, "this$0");
                this.owner.onOpen.invoke(this.item);
                return;
        }
    }
}
