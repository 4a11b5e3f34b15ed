// Stand-in for androidx.emoji2.text.EmojiCompatInitializer.BackgroundDefaultLoader (not served as a jar
// here); only copied library code uses it.
package A0;

import android.content.Context;

public final class j_2 {
    public final Context m;

    public j_2(Context context) {
        this.m = context.getApplicationContext();
    }
}
