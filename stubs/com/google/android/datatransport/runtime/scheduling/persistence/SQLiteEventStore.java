// Stand-in for datatransport's SQLiteEventStore (Google datatransport, not served as a jar here), as a
// SynchronizationGuard. Only copied code (DispatchTask kind 1) calls it.
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class SQLiteEventStore {
    public final synchronized Object runCriticalSection(F2.a_2 criticalSection) {
        return criticalSection.execute();
    }
}
