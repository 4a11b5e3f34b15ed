// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoader (not served as a jar here).
package b0;

public interface i {
    /** load. */
    void a(l_2 callback);
}
