// Stand-in for an unidentified library internal (not served as a jar here) under its shrunk name.
// Only copied code (app/tasks/DispatchRunnable kind 2) calls e().
package I0;

public interface m_2 {
    void e();
}
