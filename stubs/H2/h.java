// Stand-in for datatransport's SQLiteEventStore (Google datatransport, not served as a jar here) under
// its shrunk name, as a SynchronizationGuard: n = runCriticalSection. Only copied code (DispatchTask
// kind 1) calls it.
package H2;

public final class h {
    public final synchronized Object n(F2.a_2 criticalSection) {
        return criticalSection.execute();
    }
}
