package app.ui;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * Reads android-version.json: {"versionCode": whole number above 0, "versionName": text,
     * "minSdk": whole number above 0, "sha256": 64 hex digits}. A missing or malformed field throws
     * JSONException, so the check ends as a failed check. The hash is kept in lower case, the form
     * in which the download's digest is compared with it.
     */
    public static final AndroidRelease fromJson(JSONObject json) throws JSONException {
        int versionCode = wholeNumber(json, "versionCode");
        int minSdk = wholeNumber(json, "minSdk");
        String versionName = json.getString("versionName").trim();
        String sha256 = json.getString("sha256").trim().toLowerCase(Locale.ROOT);
        if (versionName.isEmpty() || versionName.length() > 64) {
            throw new JSONException("versionName");
        }
        if (!sha256.matches("[0-9a-f]{64}")) {
            throw new JSONException("sha256");
        }
        return new AndroidRelease(versionCode, minSdk, versionName, sha256);
    }

    private static int wholeNumber(JSONObject json, String key) throws JSONException {
        Object value = json.get(key);
        // Only JSON numbers count; "75" as text or 75.5 is rejected.
        if (!(value instanceof Integer || value instanceof Long) || ((Number) value).longValue() < 1L || ((Number) value).longValue() > Integer.MAX_VALUE) {
            throw new JSONException(key);
        }
        return ((Number) value).intValue();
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
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.versionName, androidRelease.versionName)) {
            return false;
        }
        if (this.minSdk != androidRelease.minSdk) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.sha256, androidRelease.sha256);
    }

    @Override
    public final int hashCode() {
        // sha256.hashCode() is called directly, so a null sha256 throws NullPointerException when
        // hashed.
        return this.sha256.hashCode() + ((Integer.hashCode(this.minSdk) + (Integer.hashCode(this.versionCode) * 31 + this.versionName.hashCode()) * 31) * 31);
    }

    @Override
    public final String toString() {
        return "AndroidRelease(versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", minSdk=" + this.minSdk + ", sha256=" + this.sha256 + ")";
    }
}
