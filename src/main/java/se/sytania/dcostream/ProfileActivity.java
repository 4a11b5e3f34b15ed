/*
 * Builds a profile picker screen entirely in code and rebuilds it from a ProfileStatus snapshot
 * whenever that snapshot or the loading or managing flags change. render discards the previous
 * view tree and makes a fresh root, so any field it reads (state, loading, managing, themeColor)
 * takes effect only on the next render call. loadProfiles sets loading, re-renders so the progress
 * bar appears and buttons are disabled, then runs an ActivityTask on a single background thread.
 * showProfileDialog builds the create/edit form and hands its fields to ProfileSaveClickListener
 * on the dialog's positive button.
 */
package se.sytania.dcostream;

import app.ui.InsetsListener;

import static app.ui.AvatarDrawable.colorFor;

import app.ui.ProfileFocusHandler;

import app.ui.ProfileBackHandler;

import app.ui.ActivityTask;
import app.ui.AvatarDrawable;
import app.ui.BitmapPalette;
import app.ui.ClickHandler;
import app.ui.DialogClickHandler;
import app.ui.ApiClient;
import app.ui.FocusStyleListener;
import app.ui.ProfilePinTask;
import app.ui.ProfileSaveClickListener;
import app.ui.ProfileStatus;
import app.ui.SelectionListener;
import app.ui.ViewerProfile;

import androidx.core.view.ViewCompat;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ProfileActivity extends AppCompatActivity {
    /**
     * Holds the shared ApiClient instance rather than building a new client for each activity.
     */
    public final ApiClient client = ApiClient.INSTANCE;
    /**
     * A single thread runs background tasks one at a time in submission order; onDestroy shuts it
     * down.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Starts with no profiles and every flag false, so the first render from onCreate shows an
     * empty grid.
     */
    public ProfileStatus state = new ProfileStatus(
        false, false, false, Collections.emptyList());
    /**
     * Blocks a second loadProfiles call while one is running, disables buttons created during
     * render, and toggles the progress bar and the retry button.
     */
    public boolean loading;
    /**
     * Switches render's title, subtitle, button labels and tile descriptions between picking and
     * editing profiles.
     */
    public boolean managing;
    /**
     * Kept across renders because each render makes a new root that applyBackground must repaint.
     */
    public int themeColor;
    /**
     * Replaced on every render; applyBackground writes to it, so it must be assigned before that
     * call.
     */
    public LinearLayout root;

    /**
     * The flag is set before render so the rebuilt screen shows the spinner and disabled buttons
     * while the task runs. Nothing here clears loading, so later loads depend on other code
     * resetting it.
     */
    public static void loadProfiles(ProfileActivity activity, Function0 callback) {
        if (activity.loading) {
            return;
        }
        activity.loading = true;
        activity.render(activity.state);
        ActivityTask task = new ActivityTask(callback, activity, false);
        activity.executor.execute(task);
    }

    public static final String getAccountCookie(ProfileActivity activity) {
        // Returns null when no cookie has been stored, because null is the default passed to
        // getString.
        return activity.getSharedPreferences("dco_stream_android", MODE_PRIVATE).getString("account_cookie_v2", null);
    }

    // Bit 2 of defaults selects MATCH_PARENT width; height is always WRAP_CONTENT.
    public static void addWithWidth(ProfileActivity activity, LinearLayout layout, View view, int width, int defaults) {
        // For example, render passes defaults 6: 6 & 2 = 2, so the view fills the parent width.
        // Passing 4 gives 4 & 2 = 0, so the given width, such as dp(260), is used.
        activity.addWithMargins(layout, view, (defaults & 2) != 0 ? LinearLayout.LayoutParams.MATCH_PARENT : width, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A device with the leanback feature is treated as a TV, which changes the column count, tile
     * and title sizes, button row orientation and initial focus.
     */
    public final boolean isTelevision() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public final TextView createText(String value, float textSize) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(textSize);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(8), dp(8), dp(8), dp(8));
        return view;
    }

    /**
     * The enabled state is fixed when the button is created, so it reflects loading as of the
     * render that built it, not later changes.
     */
    public final Button createButton(String label, Function0 action) {
        Button button = new Button(this);
        button.setText(label);
        button.setAllCaps(false);
        button.setTextColor(Color.WHITE);
        button.setTextSize(14f);
        button.setMinHeight(dp(48));
        button.setBackground(createOutlineBackground(false));
        button.setPadding(dp(20), dp(6), dp(20), dp(6));
        button.setEnabled(!loading);
        button.setOnFocusChangeListener(new ProfileFocusHandler(this, 3));
        button.setOnClickListener(new ClickHandler(this, action));
        return button;
    }

    /**
     * Returns a fresh pill outline each call: 1dp grey when unfocused, 3dp white when focused,
     * with a 28dp corner radius.
     */
    public final GradientDrawable createOutlineBackground(boolean focused) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setCornerRadius(dp(28));
        drawable.setStroke(dp(focused ? 3 : 1), focused ? Color.WHITE : Color.rgb(105, 109, 123));
        return drawable;
    }

    /**
     * Limits input to at most 4 digits, masks them like a password and turns off autofill.
     */
    public final EditText createPinField(String hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        field.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
        field.setSingleLine();
        field.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        return field;
    }

    public final void applyBackground(int color) {
        themeColor = color;
        // The gradient runs from top-left to bottom-right through three stops: the default palette
        // color, a blend of that color with the theme color, and a contrast color derived from the
        // theme color.
        root.setBackground(new GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            new int[] {
                BitmapPalette.defaultColor,
                androidx.core.graphics.ColorUtils.blendARGB(0.83f, color, BitmapPalette.defaultColor),
                BitmapPalette.contrastColor(color),
            }
        ));
    }

    public final int dp(int value) {
        // Casts toward zero, so at density 2.75, dp(8) = (int) 22.0 = 22 and dp(7) = (int) 19.25 =
        // 19.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public final void render(ProfileStatus status) {
        // The status is stored before anything is built, so other methods such as
        // showProfileDialog read the last rendered snapshot.
        state = status;

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int horizontal = dp(20);
        int bottom = dp(20);
        content.setPadding(horizontal, dp(16), bottom, bottom);
        root = content;

        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.addView(root);
        // Replaces the whole previous view tree each time, so focus and scroll position are not
        // kept between renders.
        setContentView(scrollView);
        applyBackground(themeColor);

        ViewCompat.setOnApplyWindowInsetsListener(scrollView, new InsetsListener(17));

        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.dco_logo);
        logo.setContentDescription("DCO Stream");
        addWithMargins(root, logo, dp(140), dp(44));

        addWithMargins(root, new Space(this), 1, dp(isTelevision() ? 16 : 30));

        TextView title = createText(managing ? "Hantera profiler" : "Välj profil", isTelevision() ? 32f : 30f);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);

        addWithWidth(this, root, title, 0, 6);

        // The expiry text appears only when the account is disabled and at least one profile
        // exists; otherwise the subtitle depends on managing.
        String subtitle = !status.enabled && !status.profiles.isEmpty()
            ? "DCO Plus har löpt ut. Öppna en vuxenprofil för att fortsätta."
            : managing ? "Välj en profil att ändra" : "Din egen lista. Dina egna filmkvällar.";
        addWithWidth(this, root, createText(subtitle, 14f), 0, 6);

        // For example, a 400dp-wide phone gets 3 columns, and a 360dp phone gets 2.
        int columns = isTelevision() ? 6 : getResources().getConfiguration().screenWidthDp < 480 ? 2 : 3;
        // For a 300dp phone: columns 2, (300 - 64) / 2 - 8 = 110, and min(132, 110) = 110. At
        // 360dp, (296 / 2) - 8 = 140 is capped to 132. TV tiles are always 132.
        int tileWidth = isTelevision() ? 132 : Math.min(132, (getResources().getConfiguration().screenWidthDp - 64) / columns - 8);

        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(columns);
        grid.setAlignmentMode(GridLayout.ALIGN_MARGINS);

        final ProfileActivity activity = this;
        for (ViewerProfile profile : status.profiles) {
            LinearLayout button = new LinearLayout(activity);
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setFocusable(true);
            button.setFocusableInTouchMode(isTelevision());
            button.setClickable(true);
            button.setTag("profile:".concat(profile.id));

            // Child profiles add their age limit to the spoken description, and in managing mode
            // an edit hint is appended.
            String ageText = profile.child ? ", barnprofil, högst " + profile.maxAge + " år" : "";
            String actionText = managing ? ", ändra profil" : "";
            button.setContentDescription(profile.name + ageText + actionText);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setPadding(dp(4), dp(4), dp(4), dp(4));

            ImageView imageView = new ImageView(activity);
            imageView.setImageDrawable(new AvatarDrawable(profile.avatar));
            imageView.setPadding(dp(4), dp(4), dp(4), dp(4));
            // The tile's content description already names the profile.
            imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // The avatar is a square 24 units narrower than the tile, capped at 100; a 110 tile
            // gives min(100, 86) = 86.
            addWithMargins(button, imageView, dp(Math.min(100, tileWidth - 24)), dp(Math.min(100, tileWidth - 24)));

            TextView nameView = activity.createText(profile.name, 15f);
            nameView.setMaxLines(1);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            nameView.setPadding(0, 0, 0, 0);
            addWithWidth(activity, button, nameView, 0, 6);

            // Adult tiles mention the PIN only when the status says adults need one.
            String roleText = profile.child
                ? "Barn · " + profile.maxAge + " år"
                : status.adultPinRequired
                    ? "Vuxen · PIN"
                    : "Vuxen";

            TextView roleView = activity.createText(roleText, 12f);
            roleView.setPadding(0, 0, 0, 0);
            addWithWidth(activity, button, roleView, 0, 6);

            button.setOnFocusChangeListener(new FocusStyleListener(imageView, activity, profile, 0));
            button.setOnClickListener(new ClickHandler(3, activity, profile));

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = activity.dp(tileWidth);
            params.height = GridLayout.LayoutParams.WRAP_CONTENT;
            params.setMargins(activity.dp(4), activity.dp(10), activity.dp(4), activity.dp(10));
            grid.addView(button, params);
        }

        // Width 4 has bit 2 clear, so the grid wraps its columns and is centred by the root's
        // horizontal gravity.
        addWithWidth(activity, root, grid, LinearLayout.LayoutParams.WRAP_CONTENT, 4);

        if (managing) {
            addWithWidth(activity, root, createButton("← Tillbaka", new ProfilePinTask(activity, 5)), activity.dp(260), 4);
            addWithWidth(activity, root, createButton(status.hasPin ? "Ändra eller ta bort PIN" : "Lägg till PIN (frivilligt)", new ProfilePinTask(activity, 6)), activity.dp(260), 4);
        }

        if (!status.enabled) {
            addWithWidth(activity, root, createButton(managing ? "Välj profil" : "Hantera profiler", new ProfilePinTask(activity, 7)), activity.dp(260), 4);
        }

        if (status.enabled) {
            LinearLayout buttonRow = new LinearLayout(activity);
            buttonRow.setGravity(Gravity.CENTER);
            // TVs lay the action buttons out side by side with wrap-content width; phones stack
            // them at 260dp.
            buttonRow.setOrientation(isTelevision() ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

            // The add-profile buttons are hidden once the list reaches 6 profiles.
            if (status.profiles.size() < 6) {
                addWithWidth(activity, buttonRow, createButton("+ Vuxenprofil", new ProfilePinTask(activity, 8)), isTelevision() ? LinearLayout.LayoutParams.WRAP_CONTENT : activity.dp(260), 4);
                addWithWidth(activity, buttonRow, createButton("+ Barnprofil", new ProfilePinTask(activity, 1)), isTelevision() ? LinearLayout.LayoutParams.WRAP_CONTENT : activity.dp(260), 4);
            }

            addWithWidth(activity, buttonRow, createButton(managing ? "Klart" : "Hantera profiler", new ProfilePinTask(activity, 2)), isTelevision() ? LinearLayout.LayoutParams.WRAP_CONTENT : activity.dp(260), 4);
            addWithWidth(activity, root, buttonRow, LinearLayout.LayoutParams.WRAP_CONTENT, 4);
        }

        if (loading) {
            addWithMargins(root, new ProgressBar(activity), activity.dp(32), activity.dp(32));
        }

        // A retry button appears only after loading ends with an empty list, which also covers the
        // initial empty state once a load has finished.
        if (!loading && status.profiles.isEmpty()) {
            addWithWidth(activity, root, createButton("Försök igen", new ProfilePinTask(activity, 4)), activity.dp(260), 4);
        }

        if (isTelevision()) {
            // getChildAt returns null when there are no profiles, which the null check handles.
            View firstTile = grid.getChildAt(0);
            if (firstTile != null) {
                firstTile.requestFocus();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The first render uses the empty initial state. The back handler is then registered, and
        // loading starts last so its render already has the back handler in place.
        super.onCreate(bundle);
        render(state);
        getOnBackPressedDispatcher().addCallback(this, new ProfileBackHandler(this, 3));
        loadProfiles(this, new ProfilePinTask(this, 0));
    }

    @Override
    public final void onDestroy() {
        // shutdownNow interrupts a running task and drops queued ones before the activity is torn
        // down.
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Every child added this way gets a 7dp margin on all sides.
     */
    public final void addWithMargins(LinearLayout parent, View child, int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(dp(7), dp(7), dp(7), dp(7));
        parent.addView(child, params);
    }

    /**
     * A null existing profile means create mode, with a default avatar and age; child chooses
     * whether the age limit controls are shown.
     */
    public final void showProfileDialog(ViewerProfile existing, boolean child) {
        int padding = dp(18);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, dp(4), padding, dp(4));

        EditText nameField = new EditText(this);
        nameField.setHint("Namn");
        String name = existing == null ? null : existing.name;
        nameField.setText(name == null ? "" : name);
        nameField.setSingleLine();
        nameField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(24) });
        addWithWidth(this, content, nameField, 0, 6);

        Spinner avatarSpinner = new Spinner(this);
        LinkedHashMap<String, String> avatarNames = AvatarDrawable.animalNames;
        List<String> avatarValues = new ArrayList<>(avatarNames.values());
        avatarSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, avatarValues));
        Set<String> avatarKeys = avatarNames.keySet();
        // New profiles preselect the key orbit. If the key is not found (indexOf returns -1), the
        // first avatar is chosen instead.
        int avatarIndex = new ArrayList<>(avatarKeys).indexOf(existing == null ? "orbit" : existing.avatar);
        avatarSpinner.setSelection(avatarIndex >= 0 ? avatarIndex : 0);
        addWithWidth(this, content, createText("Profilbild", 14f), 0, 6);
        addWithWidth(this, content, avatarSpinner, 0, 6);

        ImageView previewView = new ImageView(this);
        addWithMargins(content, previewView, dp(80), dp(80));
        // The preview starts empty, and SelectionListener receives each spinner selection together
        // with the preview view.
        avatarSpinner.setOnItemSelectedListener(new SelectionListener(previewView, this));

        List<Integer> ageValues = Arrays.asList(0, 7, 11, 15);
        Spinner ageSpinner = new Spinner(this);
        List<String> ageLabels = new ArrayList<>(ageValues.size());
        Iterator<Integer> ageIterator = ageValues.iterator();
        while (ageIterator.hasNext()) {
            int value = ageIterator.next();
            ageLabels.add(value == 0 ? "Barntillåtet (0 år)" : "Upp till " + value + " år");
        }

        ageSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, ageLabels));
        // New profiles default to 7. An existing maxAge outside 0, 7, 11 and 15 falls back to
        // index 0, the 0-year option.
        int ageIndex = ageValues.indexOf(existing == null ? 7 : existing.maxAge);
        ageSpinner.setSelection(ageIndex >= 0 ? ageIndex : 0);
        // The age spinner is always created and passed to the save listener, but it is shown only
        // for child profiles.
        if (child) {
            addWithWidth(this, content, createText("Åldersgräns", 14f), 0, 6);
            addWithWidth(this, content, ageSpinner, 0, 6);
            addWithWidth(this, content, createText("Titlar utan känd åldersklassning visas inte. Föräldra-PIN är frivillig.", 13f), 0, 6);
        }

        EditText pinField = createPinField(state.hasPin ? "Föräldra-PIN" : "Skapa föräldra-PIN (4 siffror)");
        EditText confirmPinField = createPinField("Upprepa PIN-koden");
        // The PIN field is shown only when a PIN already exists, using the hint chosen for that
        // case.
        if (state.hasPin) {
            addWithWidth(this, content, pinField, 0, 6);
        }

        String title = existing != null ? "Ändra ".concat(existing.name) : child ? "Ny barnprofil" : "Ny vuxenprofil";
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        builder = builder.setView(scroll);
        // Both buttons start with null listeners; the save action is attached after the dialog is
        // shown.
        builder.setNegativeButton("Avbryt", null);
        builder.setPositiveButton("Spara", null);
        if (existing != null) {
            // Extra dialog button that removes the existing profile.
            DialogClickHandler removeClickListener = new DialogClickHandler(8, this, existing);
            AlertController.AlertParams params = builder.P;
            params.mNeutralButtonText = "Ta bort";
            params.mNeutralButtonListener = removeClickListener;
        }

        // show() must come first because the positive button exists only once the dialog is
        // created. Setting its listener afterwards replaces the default one, so a click no longer
        // dismisses the dialog automatically.
        AlertDialog dialog = builder.show();
        // Save is handled on the dialog's own positive button.
        dialog.alertController.mButtonPositive.setOnClickListener(new ProfileSaveClickListener(
            nameField,
            this,
            pinField,
            avatarSpinner,
            child,
            ageValues,
            ageSpinner,
            confirmPinField,
            existing,
            dialog));
    }

    public ProfileActivity() {
        // Sets the theme color before onCreate, so the first render already paints a background
        // from the orbit avatar color.
        themeColor = colorFor("orbit");
    }
}
