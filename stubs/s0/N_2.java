// Stand-in for media3's MediaPeriodQueue (androidx.media3.exoplayer; media3 is not served as a jar
// here) under its shrunk name: c = the analytics collector. Only copied code
// (app/dispatch/DispatchTask kind 15) reads it.
package s0;

public final class N_2 {
    public t0.c_2 c;
}
