/*
 * Serves a MainActivity as an insets listener and as an activity-result callback, where kind
 * selects how a result is read. Kind 0 handles the profile screen, kind 1 reads a captcha, and any
 * other kind reads a cookie. Each result branch either closes the main screen, resets it, or
 * passes the extra to the matching MainActivity method.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.func.ValueFunction;
import se.sytania.dcostream.MainActivity;

public final class MainResultHandler implements androidx.activity.result.ActivityResultCallback, androidx.core.view.OnApplyWindowInsetsListener {
    public final int kind;
    public final MainActivity activity;

    public MainResultHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsets) {
        MainActivity mainActivity = this.activity;
        // Mask 8 is added to the requested inset types only when no profile is current.
        int profileMask = mainActivity.currentProfile == null ? 8 : 0;
        androidx.core.graphics.Insets insets = windowInsets.mImpl.getInsets(7 | 128 | profileMask);
        // Padding is the system inset plus fixed dp: in TV mode 8 left, 8 top, 16 right and 8
        // bottom, otherwise 12, 4, 12 and 4. The insets are returned unconsumed, so they still
        // reach child views.
        view.setPadding(mainActivity.dp(mainActivity.isTvMode() ? 8 : 12) + insets.left, mainActivity.dp(mainActivity.isTvMode() ? 8 : 4) + insets.top, mainActivity.dp(mainActivity.isTvMode() ? 16 : 12) + insets.right, mainActivity.dp(!mainActivity.isTvMode() ? 4 : 8) + insets.bottom);
        return windowInsets;
    }

    @Override
    public void onActivityResult(Object activityResult) {
        MainActivity mainActivity = this.activity;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) activityResult;
        switch (this.kind) {
            case 0: {
                mainActivity.profileScreenOpen = false;
                // Any result other than Activity.RESULT_OK from the profile screen closes the
                // main screen.
                if (result.resultCode != Activity.RESULT_OK) {
                    mainActivity.finish();
                } else {
                    // On OK the browsing state resets to the "Hem" page, the "Alla" filter, an
                    // empty query, no featured key and no items before refreshLibrary(false) loads
                    // again.
                    mainActivity.profileChosen = true;
                    mainActivity.page = "Hem";
                    mainActivity.filter = "Alla";
                    mainActivity.query = "";
                    mainActivity.featuredKey = null;
                    mainActivity.items = kotlin.collections.CollectionsKt.emptyList();
                    mainActivity.refreshLibrary(false);
                }
                return;
            }
            case 1: {
                if (result.resultCode == Activity.RESULT_OK) {
                    Intent intent = result.data;
                    // A result without data or without a captcha extra is ignored.
                    if (intent != null) {
                        String captcha = intent.getStringExtra("captcha");
                        if (captcha != null) {
                            mainActivity.submitCaptcha(captcha);
                        }
                    }
                }
                return;
            }
            default: {
                if (result.resultCode == Activity.RESULT_OK) {
                    Intent intent = result.data;
                    if (intent != null) {
                        String cookie = intent.getStringExtra("cookie");
                        if (cookie != null) {
                            // The cookie is wrapped in ValueFunction kind 3 and passed to
                            // loadLibrary.
                            mainActivity.loadLibrary(new ValueFunction(cookie, 3));
                        }
                    }
                }
                return;
            }
        }
    }
}
