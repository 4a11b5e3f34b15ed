package app.ui;

import org.json.JSONObject;

import se.sytania.dcostream.ProfileActivity;

/**
 * Deferred profile API call. The kind picks the action sent: 0 and 1 both send "pin", 2 sends
 * "delete" and any other kind sends "save".
 */
public final class ProfilePinRequest extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public final ProfileActivity activity;

    public final JSONObject data;

    public ProfilePinRequest(ProfileActivity profileActivity, JSONObject jSONObject, int kind) {
        super(0);
        this.kind = kind;
        this.activity = profileActivity;
        this.data = jSONObject;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ProfileActivity profileActivity = this.activity;
                ApiClient client = profileActivity.client;
                String cookie = ProfileActivity.getAccountCookie(profileActivity);
                if (cookie == null) {
                    // A missing account cookie is sent as an empty string rather than failing
                    // here. ProfilePinTask throws "Logga in igen." in the same situation.
                    cookie = "";
                }
                JSONObject data = this.data;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(data, "$data");
                // The JSON given at construction is sent as is, so changes made to it before this
                // runs are included.
                return client.fetchProfiles(cookie, "pin", data);
            case 1:
                ProfileActivity profileActivity2 = this.activity;
                ApiClient client2 = profileActivity2.client;
                String cookie2 = ProfileActivity.getAccountCookie(profileActivity2);
                if (cookie2 == null) {
                    cookie2 = "";
                }
                JSONObject data2 = this.data;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(data2, "$data");
                return client2.fetchProfiles(cookie2, "pin", data2);
            case 2:
                ProfileActivity profileActivity3 = this.activity;
                ApiClient client3 = profileActivity3.client;
                String cookie3 = ProfileActivity.getAccountCookie(profileActivity3);
                if (cookie3 == null) {
                    cookie3 = "";
                }
                JSONObject data3 = this.data;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(data3, "$data");
                return client3.fetchProfiles(cookie3, "delete", data3);
            default:
                ProfileActivity profileActivity4 = this.activity;
                ApiClient client4 = profileActivity4.client;
                String cookie4 = ProfileActivity.getAccountCookie(profileActivity4);
                if (cookie4 == null) {
                    cookie4 = "";
                }
                JSONObject data4 = this.data;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(data4, "$data");
                return client4.fetchProfiles(cookie4, "save", data4);
        }
    }
}
