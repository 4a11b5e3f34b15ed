// Stand-in for media3's MediaSourceList holder snapshot (androidx.media3.exoplayer; media3 is not
// served as a jar here) under its shrunk name: b = timeline. Only copied code
// (app/dispatch/DispatchRunnable kind 23) writes it.
package s0;

public final class A_2 {
    public l0.X_2 b;
}
