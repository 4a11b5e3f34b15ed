package app.ui;

import android.view.View;

/**
 * Kind 1 forwards the item to the info callback. Kind 0 and every other kind forward it to the
 * play callback.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final FeaturedHeroView owner;
    public final LibraryItem item;

    public ItemClickListener(FeaturedHeroView featuredHeroView, LibraryItem libraryItem, int kind) {
        this.kind = kind;
        this.owner = featuredHeroView;
        this.item = libraryItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // The item is the one captured when the listener was made, not looked up at click
                // time.
                this.owner.onPlayClick.invoke(this.item);
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.owner, "this$0");
                this.owner.onInfoClick.invoke(this.item);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.owner, "this$0");
                this.owner.onPlayClick.invoke(this.item);
                return;
        }
    }
}
