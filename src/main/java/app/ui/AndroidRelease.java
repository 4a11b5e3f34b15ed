package app.ui;

/**
 * Immutable release record. equals compares all four fields, so instances with equal values are
 * interchangeable as map keys or set members.
 */
public final /* data */ class AndroidRelease {
    public final int versionCode;
    public final String versionName;
    public final int minSdk;
    public final String sha256;

    /**
     * minSdk comes before versionName here, unlike the field order, so positional callers must
     * pass them in this order.
     */
    public AndroidRelease(int versionCode, int minSdk, String versionName, String sha256) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.minSdk = minSdk;
        this.sha256 = sha256;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AndroidRelease)) {
            return false;
        }
        AndroidRelease androidRelease = (AndroidRelease) other;
        if (this.versionCode != androidRelease.versionCode) {
            return false;
        }
        if (!h4.h.a(this.versionName, androidRelease.versionName)) {
            return false;
        }
        if (this.minSdk != androidRelease.minSdk) {
            return false;
        }
        return h4.h.a(this.sha256, androidRelease.sha256);
    }

    @Override
    public final int hashCode() {
        // sha256.hashCode() is called directly, so a null sha256 throws NullPointerException when
        // hashed.
        return this.sha256.hashCode() + ((Integer.hashCode(this.minSdk) + h4.g_2.a(Integer.hashCode(this.versionCode) * 31, 31, this.versionName)) * 31);
    }

    @Override
    public final String toString() {
        return "AndroidRelease(versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", minSdk=" + this.minSdk + ", sha256=" + this.sha256 + ")";
    }
}
