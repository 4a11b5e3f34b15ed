// Stand-in for datatransport's CCT backend (com.google.android.datatransport.cct; not served as a jar
// here) under its shrunk name: a = decorate(event). Only copied code (DispatchTask kind 1) calls it.
package com.google.android.datatransport.cct;

public class CctTransportBackend implements com.google.android.datatransport.runtime.backends.TransportBackend {
    public com.google.android.datatransport.runtime.EventInternal a(com.google.android.datatransport.runtime.EventInternal event) {
        return event;
    }
}
