// Stand-in for an unidentified media3 internal (media3 is not served as a jar here) under its
// shrunk name: n = the holder of a w0.l_2. Only copied code (app/dispatch/DispatchRunnable kind 28)
// reads it.
package w0;

public final class r_2 {
    public l.f_2 n;
}
