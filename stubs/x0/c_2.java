// Stand-in for an unidentified media3 internal (media3 is not served as a jar here) under its
// shrunk name: e sets a flag. Only copied code (app/dispatch/DispatchRunnable kind 28) calls it.
package x0;

public final class c_2 {
    public final void e(boolean value) {
    }
}
