/*
 * Builds the views of a sign-in form in code: outlined input fields, text labels and rounded
 * backgrounds, all sized through dp and coloured from two fixed colours. It keeps the activity,
 * which serves as both Context and resource source. It also keeps the busy flag, which disables
 * the fields and which the keyboard listeners check. The callbacks the listeners invoke are kept
 * here too. createInputField returns a layout and its edit text as a Pair. validateAndSubmit is
 * the shared check behind the click and keyboard listeners.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import se.sytania.dcostream.MainActivity;

public final class LoginFormBuilder {
    public final MainActivity activity;
    /**
     * Fixed at construction. When true, input fields are created disabled and the Done listeners
     * do not submit.
     */
    public final boolean busy;
    /**
     * Invoked only after validateAndSubmit passes, or directly by EditorActionListener on Done
     * when the form is not busy.
     */
    public final MainActionHandler onSubmit;
    public final MainActionHandler onRegister;
    public final MainActionHandler onSwitch;
    public final List slides;
    public final int accentColor;
    public final int hintColor;

    /**
     * email, password and slides are checked first and throw at once if null.
     */
    public LoginFormBuilder(MainActivity activity, boolean flag, boolean busy, String label, String email, String password, MainActivityCategoryLambda onEmailChange, MainActivityCategoryLambda onPasswordChange, MainActionHandler onSubmit, MainActionHandler onRegister, MainActionHandler onSwitch, List slides) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(email, "email");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(password, "password");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(slides, "slides");
        this.activity = activity;
        this.busy = busy;
        this.onSubmit = onSubmit;
        this.onRegister = onRegister;
        this.onSwitch = onSwitch;
        this.slides = slides;
        // The accent rgb(157,189,255) is used for the focus stroke, the focused hint and the
        // listener outlines. hintColor rgb(178,190,210) is the resting hint colour and the icon
        // tint.
        this.accentColor = Color.rgb(157, 189, 255);
        this.hintColor = Color.rgb(178, 190, 210);
    }

    /**
     * Bit 2 of mask forces a top margin of 0 instead of topMargin. Height is always WRAP_CONTENT.
     */
    public static void addToLayoutWithDefaults(LoginFormBuilder builder, LinearLayout linearLayout, View view, int topMargin, int mask) {
        int margin;
        if ((mask & 2) != 0) {
            margin = 0;
        } else {
            margin = topMargin;
        }
        // The chosen margin is in dp, and addToLayout converts it. For example, topMargin 12 with
        // mask 0 becomes dp(12), and with mask 2 it becomes 0.
        builder.addToLayout(linearLayout, view, margin, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds an outlined TextInputLayout with 12 dp corners, a dark fill and an accent focus
     * stroke, and puts a single-line TextInputEditText inside it. onChange goes into a
     * TextChangeWatcher that is added to the edit text. The Pair holds the layout first and the
     * edit text second.
     */
    public static final kotlin.Pair createInputField(LoginFormBuilder builder, String hint, String value, boolean isPassword, kotlin.jvm.functions.Function1 onChange) {
        com.google.android.material.shape.ShapeAppearanceModel.Builder shapeBuilder;
        com.google.android.material.shape.MaterialShapeDrawable background;
        Context context = builder.activity;
        TextInputLayout textInputLayout = new TextInputLayout(context, null);
        textInputLayout.setHint(hint);
        textInputLayout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
        float topStart = builder.dp(12);
        float topEnd = builder.dp(12);
        float bottomStart = builder.dp(12);
        float bottomEnd = builder.dp(12);
        // Corner radii are mirrored for right-to-left layouts.
        boolean isRtl = com.google.android.material.internal.ViewUtils.isLayoutRtl(textInputLayout);
        textInputLayout.areCornerRadiiRtl = isRtl;
        // All four radii are 12 dp, so mirroring swaps equal values. In both directions, topStart
        // and bottomStart end up holding the right-hand corner sizes.
        float topLeft = isRtl ? topEnd : topStart;
        if (!isRtl) {
            topStart = topEnd;
        }
        float bottomLeft = isRtl ? bottomEnd : bottomStart;
        if (!isRtl) {
            bottomStart = bottomEnd;
        }
        com.google.android.material.shape.MaterialShapeDrawable currentBackground = textInputLayout.boxBackground;
        // The shape model is rebuilt only when some resolved corner of the current box background
        // differs from the wanted size. When all four corners already match, shapeBuilder stays
        // null and applyBoxAttributes is skipped.
        if (currentBackground != null && currentBackground.getTopLeftCornerResolvedSize() == topLeft && (background = textInputLayout.boxBackground).drawableState.shapeAppearanceModel.topRightCornerSize.getCornerSize(background.getBoundsAsRectF()) == topStart && (background = textInputLayout.boxBackground).drawableState.shapeAppearanceModel.bottomLeftCornerSize.getCornerSize(background.getBoundsAsRectF()) == bottomLeft && background.drawableState.shapeAppearanceModel.bottomRightCornerSize.getCornerSize(background.getBoundsAsRectF()) == bottomStart) {
            shapeBuilder = null;
        } else {
            shapeBuilder = textInputLayout.shapeAppearanceModel.toBuilder();
            shapeBuilder.topLeftCornerSize = new com.google.android.material.shape.AbsoluteCornerSize(topLeft);
            shapeBuilder.topRightCornerSize = new com.google.android.material.shape.AbsoluteCornerSize(topStart);
            shapeBuilder.bottomLeftCornerSize = new com.google.android.material.shape.AbsoluteCornerSize(bottomLeft);
            shapeBuilder.bottomRightCornerSize = new com.google.android.material.shape.AbsoluteCornerSize(bottomStart);
        }
        if (shapeBuilder != null) {
            textInputLayout.shapeAppearanceModel = shapeBuilder.build();
            textInputLayout.applyBoxAttributes();
        }
        textInputLayout.setBoxBackgroundColor(Color.rgb(11, 18, 29));
        // ColorStateList takes the first state set that matches. Focused and hovered strokes use
        // the accent, and every other state uses the grey rgb(74,91,116). The empty set matches
        // everything, so it must come last.
        textInputLayout.setBoxStrokeColorStateList(new ColorStateList(new int[][]{new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_hovered}, new int[0]}, new int[]{builder.accentColor, builder.accentColor, Color.rgb(74, 91, 116)}));
        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(builder.hintColor));
        textInputLayout.setHintTextColor(ColorStateList.valueOf(builder.accentColor));
        if (isPassword) {
            textInputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            textInputLayout.setEndIconTintList(ColorStateList.valueOf(builder.hintColor));
            textInputLayout.setEndIconContentDescription("Visa eller dölj lösenord");
        }
        Context fieldContext = textInputLayout.getContext();
        TextInputEditText textInputEditText = new TextInputEditText(fieldContext, null);
        textInputEditText.setId(View.generateViewId());
        // The variation is combined with TYPE_CLASS_TEXT because a variation has no effect without
        // a class.
        textInputEditText.setInputType((isPassword ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) | InputType.TYPE_CLASS_TEXT);
        textInputEditText.setSingleLine();
        textInputEditText.setTextColor(Color.WHITE);
        textInputEditText.setTextSize(16.0f);
        textInputEditText.setPadding(builder.dp(16), builder.dp(17), builder.dp(16), builder.dp(17));
        textInputEditText.setText(value);
        // With saving off, the view does not restore its own text, so the value passed in stays
        // the field's starting text.
        textInputEditText.setSaveEnabled(false);
        textInputEditText.setAutofillHints(isPassword ? "password" : "username");
        // Password uses Done, matching the submit listeners; email uses Next, which moves
        // focus to the password field.
        textInputEditText.setImeOptions(isPassword ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
        textInputEditText.addTextChangedListener(new TextChangeWatcher(onChange));
        textInputLayout.addView(textInputEditText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A busy form produces disabled fields.
        textInputLayout.setEnabled(!builder.busy);
        if (isPassword) {
            // This is set after setInputType, which picks its own transformation method, so the
            // password mask is the one that stays.
            textInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        return new kotlin.Pair(textInputLayout, textInputEditText);
    }

    /**
     * The email is trimmed before matching, but the password is not trimmed. When the email fails,
     * its layout shows the error, focus moves to it, and the password is never checked. For
     * example, an address with surrounding spaces passes, and a password of only spaces fails with
     * the password error.
     */
    public static final void validateAndSubmit(LoginFormBuilder builder, TextInputEditText emailEdit, TextInputEditText passwordEdit, TextInputLayout emailBox, TextInputLayout passwordBox) {
        // String.valueOf turns a null text into "null", which has no @ and fails the pattern, so a
        // null field shows the email error.
        if (!Patterns.EMAIL_ADDRESS.matcher(kotlin.text.StringsKt.trim(String.valueOf(emailEdit.getText())).toString()).matches()) {
            emailBox.setError("Ange en giltig e-postadress, inklusive @.");
            emailEdit.requestFocus();
            return;
        }
        emailBox.setError(null);
        Editable password = passwordEdit.getText();
        // Submits only for a non-null password that is not blank. Both errors are cleared
        // before onSubmit runs.
        if (password != null && !kotlin.text.StringsKt.isBlank(password)) {
            passwordBox.setError(null);
            builder.onSubmit.invoke();
            return;
        }
        passwordBox.setError("Ange ditt lösenord.");
        passwordEdit.requestFocus();
    }

    /**
     * Bit 4 of mask replaces the colour argument with hintColor, and the text is never bold.
     */
    public static TextView createHintText(LoginFormBuilder builder, String text, float size, int color, int mask) {
        if ((mask & 4) != 0) {
            color = builder.hintColor;
        }
        return builder.createText(text, size, color, false);
    }

    public final void addToLayout(LinearLayout linearLayout, View view, int topMargin, int height) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        // topMargin is in dp and converted here. Width is always MATCH_PARENT.
        layoutParams.topMargin = dp(topMargin);
        linearLayout.addView(view, layoutParams);
    }

    public final int dp(int value) {
        // Multiplies by display density and truncates toward zero. At density 2.75, 12 dp gives
        // 33.0, so 33. At density 0.75, 1 dp gives 0.75, so 0.
        return (int) (value * this.activity.getResources().getDisplayMetrics().density);
    }

    public final GradientDrawable createBackground(int fillColor, int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        // 22 dp corners and a 1 dp stroke, both converted through dp.
        gradientDrawable.setCornerRadius(dp(22));
        gradientDrawable.setStroke(dp(1), strokeColor);
        return gradientDrawable;
    }

    public final TextView createText(String text, float size, int color, boolean bold) {
        TextView textView = new TextView(this.activity);
        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(color);
        if (bold) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
        // Adds 3 dp of extra spacing between lines, with the line-height multiplier left at 1.0.
        textView.setLineSpacing(dp(3), 1.0f);
        return textView;
    }
}
