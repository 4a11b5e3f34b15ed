// Stand-in for Play services' ConnectionResult (com.google.android.gms.common; not served as a jar
// here). Copied code builds it with 4 (SIGN_IN_REQUIRED).
package com.google.android.gms.common;

public final class ConnectionResult {
    public ConnectionResult(int statusCode) {
    }
}
