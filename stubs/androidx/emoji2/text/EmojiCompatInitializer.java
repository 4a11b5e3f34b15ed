// Stand-in for androidx.emoji2.text.EmojiCompatInitializer.BackgroundDefaultLoader (not served as a jar
// here); only copied library code uses it.
package androidx.emoji2.text;

import android.content.Context;

public final class EmojiCompatInitializer {
    public static final class BackgroundDefaultLoader {
        public Context m;
    }
}
