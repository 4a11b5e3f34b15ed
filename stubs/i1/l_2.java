// Stand-in for media3's GlProgram.Uniform, R8-merged (media3 is not served as a jar here) under its
// shrunk name. Only the copied GlProgram in app/ui/RecyclerChildHelper builds it.
package i1;

public final class l_2 {
    public l_2(int kind) {
    }
}
