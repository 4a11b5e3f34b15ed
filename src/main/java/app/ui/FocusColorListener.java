/*
 * Tints a view's background while it has focus and clears it when focus leaves, with mode choosing
 * the colors.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

import se.sytania.dcostream.MusicActivity;
import se.sytania.dcostream.PlayerActivity;

public final class FocusColorListener implements View.OnFocusChangeListener {
    public final int mode;

    public FocusColorListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                view.setBackgroundColor(hasFocus ? 0x554D6899 : Color.TRANSPARENT);
                break;
            case 1:
                // Mode 1 leaves a faint white tint on a selected view after focus leaves so its
                // selection stays visible; the other modes always return to transparent.
                view.setBackgroundColor(hasFocus ? 0x554D6899 : (view.isSelected() ? 0x22FFFFFF : Color.TRANSPARENT));
                break;
            default:
                view.setBackgroundColor(hasFocus ? 0xFF263954 : Color.TRANSPARENT);
                break;
        }
    }
}
