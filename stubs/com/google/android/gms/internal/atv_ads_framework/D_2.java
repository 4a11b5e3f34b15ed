// Stand-in for the protobuf-lite ByteString shaded inside the Google TV ads SDK (not served as a jar
// here) under its shrunk name: f = size, d = byteAt. Only the copied escapeBytes in
// app/compat/CompatUtil reads it.
package com.google.android.gms.internal.atv_ads_framework;

public final class D_2 {
    private byte[] bytes;

    public final int f() {
        return bytes.length;
    }

    public final byte d(int index) {
        return bytes[index];
    }
}
