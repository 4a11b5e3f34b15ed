// Stand-in for media3-ui's PlayerControlView (androidx.media3.ui; media3 is not served as a jar here).
// The app's PlayerView stand-in has its own controls; only copied PlayerControlView code (ClickAction
// kind != 0, ButtonClickListener kind 1) reaches this. setPlaybackSpeed takes the view as its first
// argument and also closes the settings window, which the caller then closes again.
package androidx.media3.ui;

import android.widget.PopupWindow;

public final class PlayerControlView {
    public PopupWindow settingsWindow;
    public final SettingsAdapter settingsAdapter = new SettingsAdapter();
    public androidx.media3.common.Player player;

    public static void setPlaybackSpeed(PlayerControlView view, float speed) {
        if (view.player instanceof androidx.media3.exoplayer.ExoPlayerImpl) {
            androidx.media3.exoplayer.ExoPlayerImpl player = (androidx.media3.exoplayer.ExoPlayerImpl) view.player;
            player.setPlaybackParameters(new androidx.media3.common.PlaybackParameters(speed, player.playbackInfo.playbackParameters.pitch));
        }
        view.settingsWindow.dismiss();
    }

    public static final class SettingsAdapter {
        public final String[] subTexts = new String[2];

        SettingsAdapter() {
        }
    }

    // Stand-in for media3-ui's PlayerControlView.TrackSelectionAdapter (androidx.media3.ui; media3 is
    // not served as a jar here); R8's member names: f = the adapter kind (0 audio, 1 text), e and g =
    // the outer control view.
    public static final class TrackSelectionAdapter {
        public int f;
        public PlayerControlView e;
        public PlayerControlView g;
    }

    // Stand-in for media3-ui's PlayerControlView.PlaybackSpeedAdapter (androidx.media3.ui; media3 is
    // not served as a jar here); playerControlView is the control view it belongs to.
    public static final class PlaybackSpeedAdapter {
        public float[] playbackSpeeds;
        public int selectedIndex;
        public PlayerControlView playerControlView;
    }

    // Stand-in for media3-ui's PlayerControlView.TrackInformation (androidx.media3.ui; media3 is not
    // served as a jar here).
    public static final class TrackInformation {
        public androidx.media3.common.Tracks.Group trackGroup;
        public int trackIndex;
        public String trackName;
    }
}
