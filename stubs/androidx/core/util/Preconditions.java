// Stand-in for androidx.core.util.Preconditions (not served as a jar here); only copied library code uses
// it.
package androidx.core.util;

public final class Preconditions {
    public static int checkArgumentNonnegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }
}
