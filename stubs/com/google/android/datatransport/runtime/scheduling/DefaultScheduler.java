// Stand-in for datatransport's DefaultScheduler (Google datatransport, not served as a jar here):
// guard is the synchronization guard (a SQLiteEventStore). Only
// copied code (DispatchTask kind 1) uses it.
package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import java.util.logging.Logger;

public final class DefaultScheduler {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime.DefaultScheduler");

    public BackendRegistry backendRegistry;
    public Object guard;
}
