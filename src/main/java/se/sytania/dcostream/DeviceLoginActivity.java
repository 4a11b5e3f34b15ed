/*
 * Runs a QR-code login screen. onCreate builds the layout in code and calls requestNewCode, which
 * clears the old session and starts code creation on a single worker thread. pollRunnable runs on
 * the main-thread handler: it is posted three seconds after each onResume, and it is removed on
 * pause, on a new request and on destroy. The requesting flag blocks overlapping requests. The two
 * buttons send their clicks to DeviceLoginClickListener with modes 0 and 1.
 */
package se.sytania.dcostream;

import app.ui.DeviceCode;
import app.ui.DeviceLoginClickListener;
import app.ui.DeviceLoginRunnable;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DeviceLoginActivity extends AppCompatActivity {
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so that removeCallbacks can find and cancel the posted poll.
     */
    public final DeviceLoginRunnable pollRunnable = new DeviceLoginRunnable(this, 0);
    public ImageView qrView;
    public TextView statusView;
    public Button retryButton;
    /**
     * Cleared to null at the start of each new request.
     */
    public DeviceCode loginSession;
    public long sessionStartMillis;
    /**
     * Set by requestNewCode; while it is true, further calls return at once.
     */
    public boolean requesting;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(24, 16, 24, 16);
        root.setBackgroundColor(Color.rgb(9, 12, 18));
        TextView title = new TextView(this);
        title.setText("Logga in med mobilen");
        title.setTextSize(26.0f);
        title.setTextColor(Color.WHITE);
        root.addView(title);
        TextView copy = new TextView(this);
        copy.setText("Skanna QR-koden och godkänn denna TV på mobilen.");
        copy.setTextSize(16.0f);
        copy.setTextColor(Color.LTGRAY);
        root.addView(copy);
        ImageView imageView = new ImageView(this);
        imageView.setContentDescription("QR-kod för säker TV-inloggning");
        qrView = imageView;
        // QR size in dp: at most 220, at least 120, shrunk to fit short screens
        int maxQrDp = Math.min(220, getResources().getConfiguration().screenHeightDp - 190);
        // For example, screenHeightDp=360 gives 170 dp and 280 gives 90, which is raised to 120.
        // At density 2.0, 170 dp becomes 340 pixels.
        int qrPixels = (int) ((maxQrDp < 120 ? 120 : maxQrDp) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(qrPixels, qrPixels);
        // These margins are raw pixels, unlike the QR size, which is scaled by density.
        params.topMargin = 16;
        params.bottomMargin = 12;
        root.addView(qrView, params);
        TextView textView = new TextView(this);
        textView.setTextSize(16.0f);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        statusView = textView;
        root.addView(textView);
        Button button = new Button(this);
        button.setText("Ny QR-kod");
        button.setAllCaps(false);
        button.setOnClickListener(new DeviceLoginClickListener(this, 0));
        retryButton = button;
        root.addView(button);
        Button back = new Button(this);
        back.setText("Tillbaka");
        back.setAllCaps(false);
        back.setOnClickListener(new DeviceLoginClickListener(this, 1));
        root.addView(back);
        setContentView(root);
        requestNewCode();
    }

    @Override
    public final void onDestroy() {
        // Removing every pending message stops a queued poll from running after destruction.
        mainHandler.removeCallbacksAndMessages(null);
        worker.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        resumed = false;
        // Polling stops while the screen is hidden and is restarted by onResume.
        mainHandler.removeCallbacks(pollRunnable);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        // Removing first keeps at most one poll pending.
        mainHandler.removeCallbacks(pollRunnable);
        mainHandler.postDelayed(pollRunnable, 3000L);
    }

    public final void requestNewCode() {
        if (requesting) {
            return;
        }
        requesting = true;
        loginSession = null;
        // Stops polling the old session before its code is replaced.
        mainHandler.removeCallbacks(pollRunnable);
        retryButton.setEnabled(false);
        qrView.setImageDrawable(null);
        statusView.setText("Skapar en säker inloggning …");
        worker.execute(new DeviceLoginRunnable(this, 1));
    }
}
