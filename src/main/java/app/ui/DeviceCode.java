package app.ui;

/**
 * Fields are declared in a different order from the constructor parameters, which are secret,
 * code, qr, expiresIn.
 */
public final class DeviceCode {
    public final String code;
    public final int expiresIn;
    public final String qr;
    public final String secret;

    public DeviceCode(String str, String str2, String str3, int i) {
        this.secret = str;
        this.code = str2;
        this.qr = str3;
        this.expiresIn = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceCode)) {
            return false;
        }
        DeviceCode deviceCode = (DeviceCode) obj;
        // Equal only when all four fields match.
        return h4.h.a(this.secret, deviceCode.secret) && h4.h.a(this.code, deviceCode.code) && h4.h.a(this.qr, deviceCode.qr) && this.expiresIn == deviceCode.expiresIn;
    }

    public final int hashCode() {
        // secret is hashed directly, so it must not be null or hashCode throws.
        return Integer.hashCode(this.expiresIn) + h4.g_2.a(h4.g_2.a(this.secret.hashCode() * 31, 31, this.code), 31, this.qr);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DeviceCode(secret=");
        sb.append(this.secret);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(", qr=");
        sb.append(this.qr);
        sb.append(", expiresIn=");
        return h4.g_2.g(sb, this.expiresIn, ")");
    }
}
