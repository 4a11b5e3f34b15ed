package app.common;

import android.view.View;

import app.ui.LibraryBanner;

import coil.request.ImageRequest;
import coil.request.SuccessResult;

/** Shows the ad banner once its image has loaded, unless a newer load has started since. */
public final class ImageLoadListener implements ImageRequest.Listener {
    public final int generation;
    public final LibraryBanner banner;
    public final int expected;

    public ImageLoadListener(int generation, LibraryBanner banner, int expected) {
        this.generation = generation;
        this.banner = banner;
        this.expected = expected;
    }

    @Override
    public final void onSuccess(ImageRequest request, SuccessResult result) {
        if (generation == banner.loadGeneration) {
            banner.loaded = true;
            banner.setVisibility(View.VISIBLE);
        }
    }
}
