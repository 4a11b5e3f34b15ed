/*
 * Shows the bundled privacy.html asset in a WebView under a back button, with JavaScript, file
 * access and content access turned off. The asset is read completely as UTF-8 text and loaded with
 * no base URL. Window insets are applied to the container through InsetsListener. Any failure
 * during setup, checked I/O errors included, is rethrown unchanged through sneakyThrow.
 */
package se.sytania.dcostream;

import androidx.core.view.ViewCompat;

import app.ui.ClickListener;

import android.graphics.Color;
import android.os.Bundle;
import kotlin.io.TextStreamsKt;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.InsetsListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class PrivacyActivity extends AppCompatActivity {
    /**
     * Kept so onDestroy can destroy the WebView.
     */
    public WebView document;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The whole setup is wrapped because opening the asset throws a checked IOException, which
        // sneakyThrow passes on without declaring it.
        try {
            super.onCreate(savedInstanceState);
            final LinearLayout content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.rgb(9, 12, 18));
            final Button back = new Button(this);
            back.setText("Tillbaka");
            back.setOnClickListener(new ClickListener(this, 5));
            content.addView(back);
            final WebView document = new WebView(this);
            document.getSettings().setJavaScriptEnabled(false);
            document.getSettings().setAllowFileAccess(false);
            document.getSettings().setAllowContentAccess(false);
            document.setWebViewClient(new WebViewClient());
            document.setBackgroundColor(Color.rgb(9, 12, 18));
            InputStream asset = getAssets().open("privacy.html");
            final InputStreamReader inputStreamReader = new InputStreamReader(asset, kotlin.text.Charsets.UTF_8);
            String html;
            // try-with-resources closes the reader, which also closes the asset stream it wraps.
            try (BufferedReader reader = new BufferedReader(inputStreamReader, 8192)) {
                html = TextStreamsKt.readText(reader);
            }
            document.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            this.document = document;
            // Zero height with weight 1 lets the page take all the space left below the button.
            content.addView(document, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
            setContentView(content);
            InsetsListener insetsListener = new InsetsListener(16);
            ViewCompat.setOnApplyWindowInsetsListener(content, insetsListener);
            ViewCompat.requestApplyInsets(content);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only tells the compiler that this path
            // ends here.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onDestroy() {
        document.destroy();
        super.onDestroy();
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the original
        // throwable propagates with its own type.
        throw (T) thrown;
    }
}
