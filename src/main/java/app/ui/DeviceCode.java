/*
 * Immutable holder of three strings and an int, with field-by-field equality, a matching hash and
 * a readable toString.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceCode {
    public final String code;
    public final int expiresIn;
    public final String qr;
    public final String secret;

    /**
     * The constructor takes secret, code, qr, expiresIn, which is not the order the fields are
     * declared in, so callers must pass arguments in this order.
     */
    public DeviceCode(String secret, String code, String qr, int expiresIn) {
        this.secret = secret;
        this.code = code;
        this.qr = qr;
        this.expiresIn = expiresIn;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceCode)) {
            return false;
        }
        DeviceCode deviceCode = (DeviceCode) obj;
        // The strings are compared null-safely and expiresIn by value.
        return Intrinsics.areEqual(this.secret, deviceCode.secret) && Intrinsics.areEqual(this.code, deviceCode.code) && Intrinsics.areEqual(this.qr, deviceCode.qr) && this.expiresIn == deviceCode.expiresIn;
    }

    public final int hashCode() {
        // The hash is built as ((secret*31 + code)*31 + qr)*31 + expiresIn. The string fields are
        // dereferenced directly, so hashing expects all three to be non-null.
        return Integer.hashCode(this.expiresIn) + ((this.secret.hashCode() * 31 + this.code.hashCode()) * 31 + this.qr.hashCode()) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DeviceCode(secret=");
        sb.append(this.secret);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(", qr=");
        sb.append(this.qr);
        sb.append(", expiresIn=");
        return sb.append(this.expiresIn).append(")").toString();
    }
}
