// Stand-in for datatransport's CCT backend (com.google.android.datatransport.cct; not served as a jar
// here). Only copied code (DispatchTask kind 1) calls it.
package com.google.android.datatransport.cct;

import com.google.android.datatransport.runtime.EventInternal;

public class CctTransportBackend implements com.google.android.datatransport.runtime.backends.TransportBackend {
    public EventInternal decorate(EventInternal event) {
        return event;
    }
}
