package se.sytania.dcostream;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import server.Server;

/** Shared ground of the tests: the server stand-in on a free port and the app's base URL pointed at it. */
public abstract class AppTest {
    public static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        pointAt(server.baseUrl());
    }

    /** Sets the app's base-URL setting (prefs dco_stream_android / api_base_url). */
    public static void pointAt(String url) {
        context().getSharedPreferences("dco_stream_android", 0).edit().putString("api_base_url", url).commit();
    }

    /** A new account without DCO Plus on the stand-in; its session cookie. */
    public static String register(String name, String email, String password) {
        return ApiClient.INSTANCE.sendRequest("/api/register", null, new JSONObject(Map.of("name", name, "email", email, "password", password)), false).getSecond();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in on the stand-in and stores the cookie as the app does. */
    public static String signIn(String email, String password) {
        String cookie = ApiClient.INSTANCE.login(email, password, null);
        context().getSharedPreferences("dco_stream_android", 0).edit().putString("account_cookie_v2", cookie).commit();
        return cookie;
    }

    /** Runs the main looper until the condition holds, letting worker threads finish their calls. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts of a screen, depth first. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static String screenText(Activity activity) {
        return String.join("\n", texts(activity.getWindow().getDecorView()));
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The titles of the poster cards in the library grid. */
    public static List<String> posters(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView grid = MainActivity.collectRecyclerViews(activity.body).get(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return titles;
    }

    /** The first visible view whose text is the given one. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
