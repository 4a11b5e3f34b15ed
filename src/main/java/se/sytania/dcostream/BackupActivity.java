/*
 * Builds a scrollable screen in code for library backup and restore, then starts a background load
 * on a single-thread worker. Button clicks and launcher results go to helper objects created with
 * numeric selectors. The constructor registers two activity result launchers, with callbacks
 * tagged 0 and 1. onDestroy shuts the worker down. showRestoreDialog asks for confirmation before
 * passing the JSON on, and readAccountCookie reads a stored cookie from private preferences.
 */
package se.sytania.dcostream;

import app.dispatch.DispatchRunnable;

import app.ui.BackupActivityTask;
import app.ui.BackupUriCallback;
import app.ui.ClickDelegate;
import app.ui.DialogClickHandler;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class BackupActivity extends AppCompatActivity {
    public final ExecutorService worker = Executors.newSingleThreadExecutor();

    public LinearLayout root;
    public TextView statusView;
    public String backupData;

    public final ActivityResultLauncher saveFileLauncher;
    public final ActivityResultLauncher pickFileLauncher;

    /**
     * Launchers are registered here because registerForActivityResult must be called before the
     * activity is started.
     */
    public BackupActivity() {
        BackupUriCallback saveCallback = new BackupUriCallback(this, 0);
        saveFileLauncher = registerForActivityResult(new ActivityResultContracts(0), saveCallback);
        BackupUriCallback pickCallback = new BackupUriCallback(this, 1);
        pickFileLauncher = registerForActivityResult(new ActivityResultContracts(1), pickCallback);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 24);
        root.setBackgroundColor(-16183787);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        // Each element is appended to root in call order, so these calls set the on-screen order.
        addButton("← Tillbaka", new BackupActivityTask(this, 0));
        addTextLine("Säkerhetskopiering · Acme Premium");
        addTextLine("Profiler, historik, betyg, listor och uppspelningsinställningar. Videofiler, lösenord och betalningsuppgifter ingår inte.");
        // Kept in a field so that later code can replace the loading text.
        statusView = addTextLine("Hämtar …");
        // The load runs on the single worker thread, off the main thread.
        Runnable dispatch = new DispatchRunnable(new BackupActivityTask(this, 4), this);
        worker.execute(dispatch);
    }

    @Override
    public final void onDestroy() {
        // shutdownNow interrupts a load still running and discards queued tasks, so they never
        // run.
        worker.shutdownNow();
        super.onDestroy();
    }

    /**
     * The Kotlin Function0 is wrapped in ClickDelegate and set as the button's click listener.
     */
    public final void addButton(final String label, final kotlin.jvm.functions.Function0 onClick) {
        Button button = new Button(this);
        button.setText(label);
        button.setAllCaps(false);
        button.setOnClickListener(new ClickDelegate(onClick, 0));
        root.addView(button);
    }

    /**
     * Returns the view so that callers can keep it and update it later, as done for statusView.
     */
    public final TextView addTextLine(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16.0f);
        view.setPadding(0, 12, 0, 12);
        root.addView(view);
        return view;
    }

    public static final void showRestoreDialog(BackupActivity backupActivity, JSONObject json) {
        AlertDialog.Builder builder = new AlertDialog.Builder(backupActivity).setTitle("Återställ bibliotekets uppgifter?");
        builder.P.mMessage = "Nuvarande profiler, historik och listor ersätts. En säkerhetskopia av dem sparas först. Du behöver välja profil igen.";
        // A null listener means Cancel only dismisses the dialog; only the confirm button hands
        // json to DialogClickHandler.
        builder.setNegativeButton("Avbryt", null);
        builder.setPositiveButton("Återställ", new DialogClickHandler(1, backupActivity, json));
        builder.show();
    }

    /**
     * Returns an empty string instead of null when nothing is stored, so callers need no null
     * check.
     */
    public static final String readAccountCookie(BackupActivity backupActivity) {
        String cookie = backupActivity.getSharedPreferences("dco_stream_android", MODE_PRIVATE).getString("account_cookie_v2", null);
        return cookie == null ? "" : cookie;
    }
}
