// Stand-in for datatransport's DefaultScheduler (Google datatransport, not served as a jar here) under
// its shrunk name: f = its logger, c = the backend registry, e = the synchronization guard
// (an H2.h). Only copied code (DispatchTask kind 1) uses it.
package F2;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import java.util.logging.Logger;

public final class b_2 {
    public static final Logger f = Logger.getLogger("TransportRuntime.DefaultScheduler");

    public final BackendRegistry c;
    public final Object e;

    public b_2(BackendRegistry backendRegistry, Object guard) {
        this.c = backendRegistry;
        this.e = guard;
    }
}
