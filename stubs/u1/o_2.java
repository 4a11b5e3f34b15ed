// Stand-in for media3-ui's PlayerControlView (androidx.media3.ui; media3 is not served as a jar here)
// under its shrunk name. The app's PlayerView stand-in has its own controls; only copied
// PlayerControlView code (ClickAction kind != 0, ButtonClickListener kind 1) reaches this:
// b = the setPlaybackSpeed accessor, v = settingsWindow, q = settingsAdapter (e = sub-texts).
package u1;

import android.widget.PopupWindow;

public final class o_2 {
    public PopupWindow v;
    public final SettingsAdapter q = new SettingsAdapter();
    public l0.S_2 player;

    public static void b(o_2 view, float speed) {
        if (view.player instanceof s0.B_2) {
            s0.B_2 player = (s0.B_2) view.player;
            player.W(new l0.M_2(speed, player.u0.o.b));
        }
        view.v.dismiss();
    }

    public static final class SettingsAdapter {
        public final String[] e = new String[2];

        SettingsAdapter() {
        }
    }
}
