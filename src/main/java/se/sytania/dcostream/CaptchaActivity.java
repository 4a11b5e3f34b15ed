/*
 * Shows the server's captcha page in a WebView. JavaScript and DOM storage are on, and file,
 * content and mixed-content access are off. CaptchaWebViewClient receives the parsed base URI and
 * the activity, and the page URL is the base URL with "/captcha" appended.
 */
package se.sytania.dcostream;

import app.ui.CaptchaWebViewClient;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public final class CaptchaActivity extends AppCompatActivity {
    public WebView web;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri baseUri = Uri.parse(app.ui.ApiClient.baseUrl(this));
        web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setAllowFileAccess(false);
        web.getSettings().setAllowContentAccess(false);
        web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        web.setWebViewClient(new CaptchaWebViewClient(baseUri, this));
        setContentView(web);
        String baseUrl = app.ui.ApiClient.baseUrl(this);
        // Strip trailing slashes before appending the path
        int end = baseUrl.length();
        while (end > 0 && baseUrl.charAt(end - 1) == '/') {
            end--;
        }
        // For example, a base ending in two slashes loses both, so exactly one slash comes before
        // captcha.
        web.loadUrl(baseUrl.subSequence(0, end).toString() + "/captcha");
    }

    @Override
    public final void onDestroy() {
        // Destroying the WebView before the activity finishes releases its resources.
        web.destroy();
        super.onDestroy();
    }
}
