// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoader (not served as a jar here).
package androidx.emoji2.text;

public final class EmojiCompat {
    public interface MetadataRepoLoader {
        /** load. */
        void a(b0.l_2 callback);
    }
}
