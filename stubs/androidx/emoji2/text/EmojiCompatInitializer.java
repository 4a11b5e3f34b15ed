// Stand-in for androidx.emoji2.text.EmojiCompatInitializer (not served as a jar here), for its
// BackgroundDefaultLoader, which only copied library code uses.
package androidx.emoji2.text;

import android.content.Context;

public final class EmojiCompatInitializer {
    public static final class BackgroundDefaultLoader {
        public Context mContext;
    }
}
