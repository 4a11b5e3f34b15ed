// Stand-in for Play services' Api (com.google.android.gms.common.api; not served as a jar here), for
// its Client. Only copied code (app/tasks/DispatchRunnable kind 9) calls disconnect.
package com.google.android.gms.common.api;

public final class Api {
    public interface Client {
        void disconnect(String reason);
    }
}
