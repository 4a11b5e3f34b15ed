/*
 * Guards a WebView that shows the captcha page. Main-frame navigation stays within redirectUri's
 * scheme, host and port. A visit to /captcha/done on that origin ends CaptchaActivity with the URL
 * fragment as its result.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import se.sytania.dcostream.CaptchaActivity;

public final class CaptchaWebViewClient extends WebViewClient {
    public final Uri redirectUri;
    public final CaptchaActivity captchaActivity;

    public CaptchaWebViewClient(Uri uri, CaptchaActivity captchaActivity) {
        super();
        this.redirectUri = uri;
        this.captchaActivity = captchaActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        // Subframe loads are never filtered, so embedded frames may load from any origin.
        if (!request.isForMainFrame()) {
            return false;
        }
        Uri uri = request.getUrl();
        // Block main-frame navigation away from the captcha origin.
        if (!Intrinsics.areEqual(uri.getScheme(), this.redirectUri.getScheme()) || !Intrinsics.areEqual(uri.getHost(), this.redirectUri.getHost()) || uri.getPort() != this.redirectUri.getPort()) {
            // Returning true cancels the load; an explicit default port such as :443 differs from
            // an omitted one, since getPort returns -1 when no port is written.
            return true;
        }
        // Other paths on the same origin load normally.
        if (!Intrinsics.areEqual(uri.getPath(), "/captcha/done")) {
            return false;
        }
        // Example: a visit to /captcha/done#abc123 finishes the activity with the extra captcha
        // set to "abc123".
        String fragment = uri.getFragment();
        if (fragment == null) {
            fragment = "";
        }
        // Only a non-blank fragment of at most 2048 chars is returned, with RESULT_OK.
        // Otherwise the page stays open and the navigation is still cancelled.
        if (!StringsKt.isBlank(fragment) && fragment.length() <= 2048) {
            Activity activity = this.captchaActivity;
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("captcha", fragment));
            activity.finish();
        }
        return true;
    }
}
