/*
 * Launches the app's launcher activity once under Robolectric against the test server, optionally
 * after signing in, then prints the screen's text and saves a PNG of it. The launcher is found by
 * querying the package manager for MAIN/LAUNCHER within this package, so the test runs whichever
 * activity the manifest marks.
 */
package se.sytania.dcostream;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the server stand-in, launches the launcher activity of the
 * manifest with the base URL pointed at the stand-in, prints the screen's text and writes a PNG of it.
 * Optional: -Dstart.email= and -Dstart.password= sign in first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class StartProgram extends AppTest {
    @Test
    public void start() throws Exception {
        String email = System.getProperty("start.email");
        // Sign-in happens only for a non-empty email; a missing password becomes the empty string.
        if (email != null && !email.isEmpty()) {
            signIn(email, System.getProperty("start.password", ""));
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
        // get(0) takes the first match and throws if the manifest declares no launcher.
        ResolveInfo info = context().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
        Activity activity = controller.get();
        waitFor(() -> true);
        // The real-time pause between the two waits gives background requests time to finish
        // before the screen is read.
        Thread.sleep(1500);
        waitFor(() -> true);
        System.out.println("---- " + type.getSimpleName() + " on " + server.baseUrl() + " ----");
        System.out.println(screenText(activity));
        View root = activity.getWindow().getDecorView();
        // Native graphics mode makes draw produce real pixels; FileOutputStream throws if target/
        // does not exist.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- screen written to target/screen.png ----");
    }
}
