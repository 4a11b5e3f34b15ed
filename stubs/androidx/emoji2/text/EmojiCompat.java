// Stand-in for androidx.emoji2.text.EmojiCompat (not served as a jar here), for its MetadataRepoLoader.
package androidx.emoji2.text;

public final class EmojiCompat {
    public interface MetadataRepoLoader {
        void load(b0.l_2 callback);
    }
}
