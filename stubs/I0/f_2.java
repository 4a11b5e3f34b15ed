// Stand-in for an unidentified media3 int consumer (media3 is not served as a jar here) under its
// shrunk name. Only copied code (app/dispatch/DispatchRunnable kind 22) calls it.
package I0;

public interface f_2 {
    void accept(int value);
}
