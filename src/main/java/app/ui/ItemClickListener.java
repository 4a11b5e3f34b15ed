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

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FeaturedHeroView featuredHeroView = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(featuredHeroView, "this$0");
                LibraryItem libraryItem = this.item;
                // The item is the one captured when the listener was made, not looked up at click
                // time.
                featuredHeroView.onPlayClick.invoke(libraryItem);
                return;
            case 1:
                FeaturedHeroView featuredHeroView2 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(featuredHeroView2, "this$0");
                LibraryItem libraryItem2 = this.item;
                featuredHeroView2.onInfoClick.invoke(libraryItem2);
                return;
            default:
                FeaturedHeroView featuredHeroView3 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(featuredHeroView3, "this$0");
                LibraryItem libraryItem3 = this.item;
                featuredHeroView3.onPlayClick.invoke(libraryItem3);
                return;
        }
    }
}
