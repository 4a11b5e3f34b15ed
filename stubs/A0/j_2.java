// Stand-in for androidx.emoji2.text.EmojiCompatInitializer.BackgroundDefaultLoader (not served as a jar
// here); only copied library code uses it.
package A0;

import android.content.Context;

public final class j_2 {
    public Context m;
}
