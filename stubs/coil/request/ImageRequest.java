// Stand-in for coil.request.ImageRequest and its Builder (Coil 2, not served as a jar here). The code
// also called the builder R1.h and sets its fields directly.
package coil.request;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import coil.target.Target;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ImageRequest {
    public final Context context;
    public final Object data;
    public final Target target;
    public final Object targetKey;
    public final Listener listener;
    public final Map<String, String> headers;
    public final int placeholderResId;
    public final Drawable placeholderDrawable;

    ImageRequest(Builder builder) {
        this.context = builder.context;
        this.data = builder.data;
        this.target = builder.target;
        this.targetKey = builder.targetKey;
        this.listener = builder.listener;
        Map<String, String> headers = new LinkedHashMap<>();
        if (builder.headers != null) {
            okhttp3.Headers built = builder.headers.build();
            for (int i = 0; i < built.size(); i++) {
                headers.put(built.name(i), built.value(i));
            }
        }
        this.headers = Collections.unmodifiableMap(headers);
        this.placeholderResId = builder.placeholderResId == null ? 0 : builder.placeholderResId;
        this.placeholderDrawable = builder.placeholderDrawable;
    }

    public final Drawable placeholder(Context context) {
        if (placeholderDrawable != null) {
            return placeholderDrawable;
        }
        return placeholderResId != 0 ? context.getDrawable(placeholderResId) : null;
    }

    public interface Listener {
        default void onStart(ImageRequest request) {
        }

        default void onError(ImageRequest request, ErrorResult result) {
        }

        default void onSuccess(ImageRequest request, SuccessResult result) {
        }
    }

    public static final class Builder {
        final Context context;
        public Object data;
        public Listener listener;
        public okhttp3.Headers.Builder headers;
        public Boolean allowHardware;
        public Integer placeholderResId;
        public Drawable placeholderDrawable;
        Target target;
        Object targetKey;

        public Builder(Context context) {
            this.context = context;
        }

        public final Builder data(Object data) {
            this.data = data;
            return this;
        }

        public final Builder target(ImageView imageView) {
            this.target = new ImageViewTarget(imageView);
            this.targetKey = imageView;
            return this;
        }

        public final Builder target(Target target) {
            this.target = target;
            this.targetKey = target;
            return this;
        }

        public final Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The duration is ignored, so results appear at once; real Coil fades them in over the
         * given time.
         */
        public final Builder crossfade(int durationMillis) {
            return this;
        }

        public final ImageRequest build() {
            return new ImageRequest(this);
        }
    }

    /**
     * Sets the placeholder, the result or nothing (on error) on an ImageView.
     */
    static final class ImageViewTarget implements Target {
        /**
         * The view is held weakly, so a collected view is skipped silently; real Coil's
         * ImageViewTarget keeps a strong reference.
         */
        private final java.lang.ref.WeakReference<ImageView> view;

        ImageViewTarget(ImageView view) {
            this.view = new java.lang.ref.WeakReference<>(view);
        }

        @Override
        public void onStart(Drawable placeholder) {
            ImageView imageView = view.get();
            if (imageView != null) {
                imageView.setImageDrawable(placeholder);
            }
        }

        @Override
        public void onSuccess(Drawable result) {
            set(result);
        }

        @Override
        public void onError(Drawable error) {
            // Without an error drawable the view keeps its placeholder; real Coil's
            // ImageViewTarget sets whatever it gets, null included, which clears the view.
            if (error != null) {
                set(error);
            }
        }

        private void set(Drawable drawable) {
            ImageView imageView = view.get();
            if (imageView != null && drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
