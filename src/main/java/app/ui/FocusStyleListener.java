/*
 * Restyles an ImageView when its focus changes. Kind 0 draws a white oval ring around a profile
 * avatar and, on focus, tints the ProfileActivity background with that avatar's colour. Any other
 * kind redraws a TitleActivity icon button in the accent colour with a rounded background, and
 * returns it to white with no background when focus leaves.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.LinkedHashMap;

import static app.ui.AvatarDrawable.colorFor;
import se.sytania.dcostream.ProfileActivity;
import se.sytania.dcostream.TitleActivity;

public final class FocusStyleListener implements View.OnFocusChangeListener {
    /**
     * 0 selects the profile-avatar style; any other value expects an ImageButton, a String icon
     * and a TitleActivity.
     */
    public final int kind;
    public final Object holder;
    public final Object owner;
    public final ImageView view;

    public FocusStyleListener(ImageView imageView, Object owner, Object holder, int kind) {
        this.kind = kind;
        this.view = imageView;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ImageView imageView = this.view;
        switch (this.kind) {
            case 0: {
                ProfileActivity profileActivity = (ProfileActivity) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                ViewerProfile viewerProfile = (ViewerProfile) holder;
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setColor(Color.TRANSPARENT);
                // When unfocused, a transparent ring replaces the white one instead of removing
                // the stroke.
                gradientDrawable.setStroke(profileActivity.dp(2), hasFocus ? Color.WHITE : Color.TRANSPARENT);
                imageView.setBackground(gradientDrawable);
                if (hasFocus) {
                    LinkedHashMap avatarNames = AvatarDrawable.animalNames;
                    // The background colour changes only when focus is gained; losing focus leaves
                    // the last avatar colour in place.
                    profileActivity.applyBackground(colorFor(viewerProfile.avatar));
                    return;
                }
                return;
            }
            default: {
                ImageButton imageButton = (ImageButton) imageView;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageButton, "$this_apply");
                String icon = (String) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(icon, "$icon");
                TitleActivity titleActivity = (TitleActivity) holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(titleActivity, "this$0");
                // The icon is rebuilt at 28 dp on every focus change, in the accent colour when
                // focused and white otherwise.
                imageButton.setImageDrawable(new IconDrawable(icon, hasFocus ? titleActivity.accentColor : Color.WHITE, titleActivity.dpToPx(28)));
                // A null background removes the rounded highlight when focus leaves.
                view.setBackground(hasFocus ? titleActivity.createRoundedBackground(Color.TRANSPARENT, true) : null);
                return;
            }
        }
    }
}
