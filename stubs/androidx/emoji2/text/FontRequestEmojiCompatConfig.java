// Stand-in for androidx.emoji2.text.FontRequestEmojiCompatConfig (not served as a jar here): b is the
// metadata loader.
package androidx.emoji2.text;

import android.content.Context;

import java.util.concurrent.Executor;

public final class FontRequestEmojiCompatConfig {
    public final EmojiCompat.MetadataRepoLoader b;

    public FontRequestEmojiCompatConfig(EmojiCompat.MetadataRepoLoader loader) {
        this.b = loader;
    }

    /**
     * Stand-in for FontRequestEmojiCompatConfig.FontRequestMetadataLoader: o is the lock, q the executor.
     * Downloadable fonts are not part of this platform stand-in, so a load reports a failure.
     */
    public static final class FontRequestMetadataLoader implements EmojiCompat.MetadataRepoLoader {
        public final Object o = new Object();
        public Executor q;
        public final String authority;

        public FontRequestMetadataLoader(Context context, String authority, String packageName) {
            this.authority = authority;
        }

        @Override
        public void a(b0.l_2 callback) {
            Runnable load = () -> callback.onFailed(new RuntimeException("Unable to load emoji font from " + authority));
            Executor executor;
            synchronized (o) {
                executor = q;
            }
            if (executor != null) {
                executor.execute(load);
            } else {
                load.run();
            }
        }
    }
}
