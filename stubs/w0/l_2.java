// Stand-in for an unidentified media3 internal (media3 is not served as a jar here) under its
// shrunk name: m.o = a map whose values are x0.c_2. Only copied code
// (app/dispatch/DispatchRunnable kind 28) reads it.
package w0;

import java.util.HashMap;
import java.util.Map;

public final class l_2 {
    public final Entries m = new Entries();

    public static final class Entries {
        public final Map<Object, x0.c_2> o = new HashMap<>();

        Entries() {
        }
    }
}
