/*
 * Click listener that branches on kind, with first and second holding the objects each branch
 * casts them to. Kind 0 opens a banner's link, 1 navigates from MainActivity, 2 opens a library
 * item, 3 selects a viewer profile, 4 runs a profile action, and any other kind opens a
 * TitleActivity for an item. Passing objects of the wrong types for a kind throws
 * ClassCastException on click. The two-argument constructor always produces kind 4.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.util.LinkedHashMap;

import static app.ui.AvatarDrawable.colorFor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import se.sytania.dcostream.MainActivity;
import se.sytania.dcostream.MusicActivity;
import se.sytania.dcostream.ProfileActivity;
import se.sytania.dcostream.TitleActivity;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public ClickHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public ClickHandler(ProfileActivity profileActivity, Function0 action) {
        this.kind = 4;
        this.first = profileActivity;
        // The cast requires the function to be a Lambda subclass; any other Function0
        // implementation throws ClassCastException here.
        this.second = (Lambda) action;
    }

    @Override
    public final void onClick(View view) {
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                AdData bannerCreative = (AdData) first;
                LibraryBanner libraryBanner = (LibraryBanner) second;
                String url = bannerCreative.link;
                // A blank or whitespace-only link does nothing. If no app can handle the VIEW
                // intent, a dialog shows the banner's label and the raw URL instead.
                if (!StringsKt.isBlank(url)) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    try {
                        libraryBanner.getContext().startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        new AlertDialog.Builder(libraryBanner.getContext()).setTitle(bannerCreative.label).setMessage(url).setPositiveButton("Stäng", null).show();
                        return;
                    }
                }
                return;
            case 1:
                String name = (String) first;
                MainActivity mainActivity = (MainActivity) second;
                // "Musik" starts MusicActivity as a separate activity; every other name is handled
                // inside MainActivity by navigateTo.
                if (name.equals("Musik")) {
                    mainActivity.startActivity(new Intent(mainActivity, MusicActivity.class));
                    return;
                } else {
                    mainActivity.navigateTo(name);
                    return;
                }
            case 2:
                MainActivity activity = (MainActivity) first;
                LibraryItem libraryItem = (LibraryItem) second;
                MainActivity.openItem(activity, libraryItem);
                return;
            case 3:
                ProfileActivity profileActivity = (ProfileActivity) first;
                ViewerProfile viewerProfile = (ViewerProfile) second;
                // While a profile load is running the click is ignored entirely, including the
                // background color change.
                if (!profileActivity.loading) {
                    LinkedHashMap avatarCache = AvatarDrawable.animalNames;
                    profileActivity.applyBackground(colorFor(viewerProfile.avatar));
                    // In managing mode the click opens the profile dialog instead of opening the
                    // profile.
                    if (profileActivity.managing) {
                        profileActivity.showProfileDialog(viewerProfile, viewerProfile.child);
                        return;
                    }
                    boolean child = viewerProfile.child;
                    // Three outcomes: a child profile is refused unless state.enabled is true, an
                    // adult profile with adultPinRequired asks for a PIN that ActionClickListener
                    // handles, and every other case opens the profile directly with an empty PIN.
                    if (child && !profileActivity.state.enabled) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(profileActivity);
                        builder.P.mMessage = "Barnprofiler kräver Aurora Premium.";
                        builder.setPositiveButton("OK", null);
                        builder.show();
                        return;
                    } else if (!child && profileActivity.state.adultPinRequired) {
                        EditText editText = profileActivity.createPinField("Fyra siffror");
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(profileActivity).setTitle("Föräldra-PIN");
                        builder.P.mMessage = "Ange PIN-koden för att öppna vuxenprofilen.";
                        androidx.appcompat.app.AlertDialog.Builder pinBuilder = builder.setView(editText);
                        pinBuilder.setNegativeButton("Avbryt", null);
                        pinBuilder.setPositiveButton("Öppna", new ActionClickListener(editText, profileActivity, viewerProfile, 0));
                        pinBuilder.show();
                        return;
                    } else {
                        ProfileTask task = new ProfileTask(profileActivity, viewerProfile, "", 2);
                        // loading is set and the state re-rendered before the task is submitted,
                        // so the screen shows the busy state and further clicks are dropped by the
                        // checks above for as long as loading stays true.
                        if (profileActivity.loading) {
                            return;
                        }
                        profileActivity.loading = true;
                        profileActivity.render(profileActivity.state);
                        ActivityTask activityTask = new ActivityTask(task, profileActivity, true);
                        profileActivity.executor.execute(activityTask);
                        return;
                    }
                }
                return;
            case 4:
                ProfileActivity owner = (ProfileActivity) first;
                Function0 action = (Function0) second;
                // The action is skipped while a profile load is running, matching the guard in
                // kind 3.
                if (!owner.loading) {
                    action.invoke();
                    return;
                }
                return;
            default:
                TitleActivity titleActivity = (TitleActivity) first;
                LibraryItem item = (LibraryItem) second;
                titleActivity.startActivity(new Intent(titleActivity, TitleActivity.class).putExtra("title_item", item));
                return;
        }
    }
}
