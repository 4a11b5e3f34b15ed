// Stand-in for com.google.android.datatransport.runtime.backends.BackendRegistry (Google datatransport,
// not served as a jar here), the type of DefaultScheduler.backendRegistry.
package com.google.android.datatransport.runtime.backends;

public interface BackendRegistry {
    TransportBackend get(String backendName);
}
