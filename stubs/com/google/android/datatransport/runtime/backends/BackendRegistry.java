// Stand-in for com.google.android.datatransport.runtime.backends.BackendRegistry (Google datatransport,
// not served as a jar here), the type of DefaultScheduler.c; a is R8's name for get(backendName).
package com.google.android.datatransport.runtime.backends;

public interface BackendRegistry {
    TransportBackend a(String backendName);
}
