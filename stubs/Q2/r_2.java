// Stand-in for a Play services internal (not served as a jar here) under its shrunk name; it only
// types the dead kind-11 constructor of app/tasks/DispatchRunnable.
package Q2;

public final class r_2 {
}
