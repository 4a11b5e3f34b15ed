// Stand-in for com.google.android.material.textfield.TextInputLayout (not served as a jar here), on
// LinearLayout: a label with the hint, an outlined box (boxBackground, drawn from shapeAppearanceModel)
// holding the EditText and the password toggle, and an error line. areCornerRadiiRtl = corner radii
// mirrored for RTL, endLayout.endIconView = the end icon view.
package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Stacks a small label, a frame holding the EditText and an optional password-toggle button, and
 * an error line, and repaints the frame's box whenever the box mode, colours or error change;
 * unlike the Material class, whose hint floats and animates inside the box, this stub shows the
 * hint as a separate static label above the box.
 */
public class TextInputLayout extends LinearLayout {
    public static final int BOX_BACKGROUND_NONE = 0;
    public static final int BOX_BACKGROUND_OUTLINE = 2;
    public static final int END_ICON_NONE = 0;
    public static final int END_ICON_PASSWORD_TOGGLE = 1;

    public boolean areCornerRadiiRtl;
    public MaterialShapeDrawable boxBackground;
    public ShapeAppearanceModel shapeAppearanceModel;
    public final EndLayout endLayout;

    private final TextView label;
    private final FrameLayout inputFrame;
    private final TextView errorView;
    private EditText editText;
    private CharSequence hint;
    private int boxBackgroundMode = BOX_BACKGROUND_NONE;
    private int boxBackgroundColor = Color.TRANSPARENT;
    private ColorStateList boxStrokeColor = ColorStateList.valueOf(Color.GRAY);
    private ColorStateList defaultHintTextColor;
    private ColorStateList focusedHintTextColor;
    private int endIconMode = END_ICON_NONE;
    private CharSequence error;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setAddStatesFromChildren(true);
        shapeAppearanceModel = ShapeAppearanceModel.withRadius(dp(4));
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        label.setPadding(dp(4), 0, dp(4), dp(2));
        label.setVisibility(GONE);
        super.addView(label, -1, new LayoutParams(-2, -2));
        inputFrame = new FrameLayout(context);
        inputFrame.setAddStatesFromChildren(true);
        super.addView(inputFrame, -1, new LayoutParams(-1, -2));
        ImageButton endIcon = new ImageButton(context);
        endIcon.setImageResource(android.R.drawable.ic_menu_view);
        endIcon.setBackground(null);
        endIcon.setVisibility(GONE);
        endIcon.setOnClickListener(view -> togglePasswordVisibility());
        inputFrame.addView(endIcon, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.END | Gravity.CENTER_VERTICAL));
        endLayout = new EndLayout(endIcon);
        errorView = new TextView(context);
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        errorView.setTextColor(Color.rgb(255, 138, 128));
        errorView.setPadding(dp(4), dp(4), dp(4), 0);
        errorView.setVisibility(GONE);
        super.addView(errorView, -1, new LayoutParams(-1, -2));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** The EditText goes into the box; other children are added as usual. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only the first EditText goes into the box; any later one is added here as an ordinary
        // child, whereas the Material class throws IllegalArgumentException when it is given a
        // second EditText.
        if (child instanceof EditText && editText == null && inputFrame != null) {
            editText = (EditText) child;
            editText.setBackground(null);
            inputFrame.addView(child, 0, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER_VERTICAL));
            editText.setEnabled(isEnabled());
            updateEndIcon();
            return;
        }
        super.addView(child, index, params);
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        label.setText(hint);
        label.setVisibility(hint == null || hint.length() == 0 ? GONE : VISIBLE);
        setContentDescription(hint);
    }

    public CharSequence getHint() {
        return hint;
    }

    public void setBoxBackgroundMode(int mode) {
        boxBackgroundMode = mode;
        if (mode == BOX_BACKGROUND_NONE) {
            boxBackground = null;
        } else if (boxBackground == null) {
            boxBackground = new MaterialShapeDrawable(shapeAppearanceModel);
        }
        applyBoxAttributes();
    }

    public void setBoxBackgroundColor(int color) {
        boxBackgroundColor = color;
        applyBoxAttributes();
    }

    public void setBoxStrokeColorStateList(ColorStateList colors) {
        boxStrokeColor = colors;
        applyBoxAttributes();
    }

    public void setDefaultHintTextColor(ColorStateList colors) {
        defaultHintTextColor = colors;
        updateLabelColor();
    }

    public void setHintTextColor(ColorStateList colors) {
        focusedHintTextColor = colors;
        updateLabelColor();
    }

    public void setEndIconMode(int mode) {
        endIconMode = mode;
        updateEndIcon();
    }

    public void setEndIconTintList(ColorStateList tint) {
        endLayout.endIconView.setImageTintList(tint);
    }

    public void setEndIconContentDescription(CharSequence description) {
        endLayout.endIconView.setContentDescription(description);
    }

    public void setError(CharSequence error) {
        this.error = error;
        boolean shown = error != null && error.length() > 0;
        errorView.setText(shown ? error : null);
        errorView.setVisibility(shown ? VISIBLE : GONE);
        applyBoxAttributes();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (editText != null) {
            editText.setEnabled(enabled);
        }
        if (endLayout != null) {
            endLayout.endIconView.setEnabled(enabled);
        }
        if (label != null) {
            label.setAlpha(enabled ? 1.0f : 0.6f);
        }
    }

    /** The box follows the shape model, fill colour and stroke colours. */
    public void applyBoxAttributes() {
        if (boxBackground == null) {
            inputFrame.setBackground(null);
            return;
        }
        boxBackground.setShapeAppearanceModel(shapeAppearanceModel);
        boxBackground.setColor(boxBackgroundColor);
        if (boxBackgroundMode == BOX_BACKGROUND_OUTLINE) {
            ColorStateList stroke = error != null && error.length() > 0 ? ColorStateList.valueOf(errorView.getCurrentTextColor()) : boxStrokeColor;
            boxBackground.setStroke(dp(1), stroke);
        } else {
            boxBackground.setStroke(0, Color.TRANSPARENT);
        }
        inputFrame.setBackground(boxBackground);
    }

    private void updateLabelColor() {
        int fallback = defaultHintTextColor != null ? defaultHintTextColor.getDefaultColor() : Color.GRAY;
        int focused = focusedHintTextColor != null ? focusedHintTextColor.getDefaultColor() : fallback;
        label.setTextColor(new ColorStateList(new int[][] {new int[] {android.R.attr.state_activated}, new int[0]}, new int[] {focused, fallback}));
        if (editText != null && defaultHintTextColor != null) {
            editText.setHintTextColor(defaultHintTextColor);
        }
    }

    /** The label takes the focused hint colour while the EditText has focus. */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (label != null) {
            boolean focused = false;
            for (int state : getDrawableState()) {
                focused |= state == android.R.attr.state_focused;
            }
            label.setActivated(focused);
        }
    }

    private void updateEndIcon() {
        // Only END_ICON_PASSWORD_TOGGLE shows an icon in this stub; every other mode hides it,
        // including the clear-text and dropdown modes that the Material class supports.
        boolean toggle = endIconMode == END_ICON_PASSWORD_TOGGLE;
        endLayout.endIconView.setVisibility(toggle ? VISIBLE : GONE);
        if (editText != null) {
            editText.setPaddingRelative(editText.getPaddingStart(), editText.getPaddingTop(), toggle ? Math.max(editText.getPaddingEnd(), dp(48)) : editText.getPaddingEnd(), editText.getPaddingBottom());
        }
    }

    /**
     * The toggle only swaps between PasswordTransformationMethod and no transformation, and the
     * icon is always the platform ic_menu_view image; the Material class switches between its own
     * eye drawables.
     */
    private void togglePasswordVisibility() {
        if (editText == null) {
            return;
        }
        int selection = editText.getSelectionEnd();
        boolean hidden = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        editText.setTransformationMethod(hidden ? null : PasswordTransformationMethod.getInstance());
        if (selection >= 0) {
            editText.setSelection(selection);
        }
        endLayout.endIconView.setActivated(hidden);
    }

    /** Stand-in for EndCompoundLayout. */
    public static final class EndLayout {
        public final ImageButton endIconView;

        public EndLayout(ImageButton endIcon) {
            this.endIconView = endIcon;
        }
    }
}
