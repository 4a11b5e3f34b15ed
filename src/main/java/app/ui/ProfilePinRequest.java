/*
 * Builds one profile request for a background call, chosen by kind, and returns the fetchProfiles
 * result. Kinds 0 and 1 both send the pin action, kind 2 sends delete, and any other kind sends
 * save, each with the stored data object.
 */
package app.ui;

import org.json.JSONObject;

import se.sytania.dcostream.ProfileActivity;

public final class ProfilePinRequest extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public final ProfileActivity activity;

    public final JSONObject data;

    public ProfilePinRequest(ProfileActivity activity, JSONObject data, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                String cookie = ProfileActivity.getAccountCookie(this.activity);
                // Without a stored account cookie the request still goes out with an empty cookie,
                // whereas ProfilePinTask throws in that case.
                if (cookie == null) {
                    cookie = "";
                }
                // Throws NullPointerException if the stored data is null, before any request is
                // made.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(this.data, "$data");
                return this.activity.client.fetchProfiles(cookie, "pin", this.data);
            }
            case 1: {
                String cookie = ProfileActivity.getAccountCookie(this.activity);
                if (cookie == null) {
                    cookie = "";
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(this.data, "$data");
                return this.activity.client.fetchProfiles(cookie, "pin", this.data);
            }
            case 2: {
                String cookie = ProfileActivity.getAccountCookie(this.activity);
                if (cookie == null) {
                    cookie = "";
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(this.data, "$data");
                return this.activity.client.fetchProfiles(cookie, "delete", this.data);
            }
            default: {
                String cookie = ProfileActivity.getAccountCookie(this.activity);
                if (cookie == null) {
                    cookie = "";
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(this.data, "$data");
                // Any kind above 2 ends up here and sends save.
                return this.activity.client.fetchProfiles(cookie, "save", this.data);
            }
        }
    }
}
