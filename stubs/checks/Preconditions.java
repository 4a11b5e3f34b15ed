// Stand-in for androidx.core.util.Preconditions (not served as a jar here); only copied library code uses
// it.
package checks;

public final class Preconditions {
    /** checkArgumentNonnegative. */
    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }
}
