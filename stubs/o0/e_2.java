// Stand-in for media3's GlUtil.GlException (androidx.media3.common.util; media3 is not served as a
// jar here) under its shrunk name. Only the copied GlProgram branch of
// app/ui/RecyclerChildHelper throws it.
package o0;

public final class e_2 extends Exception {
    public e_2(String message) {
        super(message);
    }
}
