// Stand-in for androidx.emoji2.text.FontRequestEmojiCompatConfig (not served as a jar here): b is the
// metadata loader.
package b0;

public final class g_2 {
    public final i b;

    public g_2(i loader) {
        this.b = loader;
    }
}
