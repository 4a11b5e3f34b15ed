// Stand-in for androidx.emoji2.text.FontRequestEmojiCompatConfig (not served as a jar here): mMetadataLoader
// is the metadata loader.
package androidx.emoji2.text;

import android.content.Context;

import java.util.concurrent.Executor;

public final class FontRequestEmojiCompatConfig {
    public final EmojiCompat.MetadataRepoLoader mMetadataLoader;

    public FontRequestEmojiCompatConfig(EmojiCompat.MetadataRepoLoader loader) {
        this.mMetadataLoader = loader;
    }

    /**
     * Stand-in for FontRequestEmojiCompatConfig.FontRequestMetadataLoader.
     * Downloadable fonts are not part of this platform stand-in, so a load reports a failure.
     */
    public static final class FontRequestMetadataLoader implements EmojiCompat.MetadataRepoLoader {
        public final Object mLock = new Object();
        public Executor mExecutor;
        public final String authority;

        public FontRequestMetadataLoader(Context context, String authority, String packageName) {
            this.authority = authority;
        }

        @Override
        public void load(b0.l_2 callback) {
            Runnable load = () -> callback.onFailed(new RuntimeException("Unable to load emoji font from " + authority));
            Executor executor;
            synchronized (mLock) {
                executor = mExecutor;
            }
            if (executor != null) {
                executor.execute(load);
            } else {
                load.run();
            }
        }
    }
}
