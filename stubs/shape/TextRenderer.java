// Stand-in for com.google.android.material.shape.MaterialShapeDrawable (not served as a jar here); only
// copied library code uses it.
package shape;

public class TextRenderer {
    public final TextRenderParams params = new TextRenderParams();

    /** updateZ: the shadow elevation follows the parent elevation. */
    public void updateElevation() {
    }
}
