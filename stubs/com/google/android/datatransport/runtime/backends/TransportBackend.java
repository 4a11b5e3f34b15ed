// Stand-in for com.google.android.datatransport.runtime.backends.TransportBackend (Google
// datatransport, not served as a jar here). The code called it B2.g_2 (B2 cannot sit beside b2 on
// every file system); only copied code (DispatchTask kind 1) names it.
package com.google.android.datatransport.runtime.backends;

public interface TransportBackend {
}
