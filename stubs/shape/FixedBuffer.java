// Stand-in for an R8 lambda-group instance of androidx.core TypefaceCompatBaseImpl (not served as a jar
// here); only copied library code constructs it.
package shape;

public final class FixedBuffer {
    public FixedBuffer(int kind) {
    }
}
