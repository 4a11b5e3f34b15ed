// Stand-in for datatransport's DefaultScheduler (Google datatransport, not served as a jar here):
// f = its logger, c = the backend registry, e = the synchronization guard (a SQLiteEventStore). Only
// copied code (DispatchTask kind 1) uses it.
package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import java.util.logging.Logger;

public final class DefaultScheduler {
    public static final Logger f = Logger.getLogger("TransportRuntime.DefaultScheduler");

    public BackendRegistry c;
    public Object e;
}
