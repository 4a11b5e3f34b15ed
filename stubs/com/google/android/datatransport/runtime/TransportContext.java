// Stand-in for datatransport's TransportContext (Google datatransport, not served as a jar here):
// only copied code (DispatchTask kind 1) reads it.
package com.google.android.datatransport.runtime;

public final class TransportContext {
    public String backendName;
}
