// Stand-in for an unidentified media3 internal (media3 is not served as a jar here) under its
// shrunk name: m = the key of a map entry. Only copied code (app/dispatch/DispatchRunnable kind 28)
// reads it.
package w0;

public final class k_2 {
    public Object m;
}
