// Stand-in for androidx.media3.ui.PlayerView (media3 is not served as a jar here): a FrameLayout
// that holds the player. It shows a black content frame (nothing is decoded, so no picture) and a
// bottom control bar (id exo_bottom_bar) with play/pause and the position, which follows the
// player's listener events. The static showImage is the image-output step that copied code calls.
package androidx.media3.ui;

import android.window.SurfaceSyncGroup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PlayerView extends FrameLayout {
    public static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;

    private final AspectRatioFrameLayout contentFrame;
    private final ImageView imageView;
    private final LinearLayout bottomBar;
    private final Button playPauseButton;
    private final TextView positionView;
    private final Runnable hideAction = this::hideController;
    private final Runnable updateProgressAction = this::updateProgress;
    private final androidx.media3.common.Player.Listener componentListener = new androidx.media3.common.Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            updateControls();
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            updateControls();
        }

        @Override
        public void onMediaItemTransition(androidx.media3.common.MediaItem mediaItem, int reason) {
            updateControls();
        }
    };
    private androidx.media3.exoplayer.ExoPlayerImpl player;
    private boolean useController = true;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        contentFrame = new AspectRatioFrameLayout(context, null);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        contentFrame.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bottomBar = new LinearLayout(context);
        bottomBar.setId(se.sytania.dcostream.R.id.exo_bottom_bar);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(Color.argb(176, 9, 12, 18));
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        bottomBar.setPadding(padding, padding, padding, padding);
        playPauseButton = new Button(context);
        playPauseButton.setAllCaps(false);
        playPauseButton.setTextColor(Color.WHITE);
        playPauseButton.setOnClickListener(view -> togglePlayPause());
        bottomBar.addView(playPauseButton);
        positionView = new TextView(context);
        positionView.setTextColor(Color.WHITE);
        positionView.setPadding(padding, 0, 0, 0);
        bottomBar.addView(positionView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bottomBar.setVisibility(GONE);
        setFocusable(true);
        updateControls();
    }

    public void setPlayer(androidx.media3.common.Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.listeners.remove(componentListener);
        }
        // Unlike media3's PlayerView, which takes any Player and checks that it runs on the main
        // thread, this casts to ExoPlayerImpl, so any other Player type throws ClassCastException,
        // and it edits the player's listeners list directly rather than calling addListener.
        this.player = (androidx.media3.exoplayer.ExoPlayerImpl) player;
        if (this.player != null) {
            this.player.listeners.add(componentListener);
        }
        updateControls();
        if (useController) {
            showController(shouldShowControllerIndefinitely());
        }
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) {
            hideController();
        }
    }

    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    public int getResizeMode() {
        return contentFrame.getResizeMode();
    }

    public void showController() {
        showController(shouldShowControllerIndefinitely());
    }

    public void hideController() {
        removeCallbacks(hideAction);
        removeCallbacks(updateProgressAction);
        bottomBar.setVisibility(GONE);
    }

    public boolean isControllerFullyVisible() {
        return bottomBar.getVisibility() == VISIBLE;
    }

    /**
     * shouldShowControllerIndefinitely: with no player, when idle or ended, or while paused.
     */
    public final boolean shouldShowControllerIndefinitely() {
        if (player == null) {
            return true;
        }
        int state = player.getPlaybackState();
        return state == androidx.media3.exoplayer.ExoPlayerImpl.STATE_IDLE || state == androidx.media3.exoplayer.ExoPlayerImpl.STATE_ENDED || !player.getPlayWhenReady();
    }

    /**
     * showController(showIndefinitely).
     */
    public final void showController(boolean showIndefinitely) {
        if (!useController) {
            return;
        }
        bottomBar.setVisibility(VISIBLE);
        updateControls();
        removeCallbacks(hideAction);
        if (!showIndefinitely) {
            postDelayed(hideAction, DEFAULT_SHOW_TIMEOUT_MS);
        }
    }

    /**
     * The image-output path: shows a still picture in the content frame.
     */
    public static void showImage(PlayerView playerView, Bitmap bitmap) {
        playerView.imageView.setImageBitmap(bitmap);
        playerView.imageView.setVisibility(bitmap == null ? GONE : VISIBLE);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (useController) {
            if (isControllerFullyVisible()) {
                hideController();
            } else {
                showController(shouldShowControllerIndefinitely());
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            return performClick();
        }
        return useController;
    }

    private void togglePlayPause() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.setPlayWhenReady(false);
        } else {
            if (player.getPlaybackState() == androidx.media3.exoplayer.ExoPlayerImpl.STATE_IDLE) {
                player.prepare();
            } else if (player.getPlaybackState() == androidx.media3.exoplayer.ExoPlayerImpl.STATE_ENDED) {
                player.seekTo(player.getCurrentMediaItemIndex(), -9223372036854775807L, false);
            }
            player.play();
        }
        showController(shouldShowControllerIndefinitely());
    }

    private void updateControls() {
        boolean playing = player != null && player.isPlaying();
        // The button shows Swedish text labels, while media3's PlayerControlView uses play and
        // pause icon buttons.
        playPauseButton.setText(playing ? "Pausa" : "Spela");
        playPauseButton.setContentDescription(playing ? "Pausa" : "Spela");
        playPauseButton.setEnabled(player != null);
        updateProgress();
        if (useController && player != null && isControllerFullyVisible() && shouldShowControllerIndefinitely()) {
            removeCallbacks(hideAction);
        }
    }

    private void updateProgress() {
        removeCallbacks(updateProgressAction);
        if (player == null || player.playerReleased) {
            positionView.setText("");
            return;
        }
        long duration = player.getDuration();
        String text = formatTime(player.getCurrentPosition());
        if (duration != -9223372036854775807L) {
            text += " / " + formatTime(duration);
        }
        positionView.setText(text);
        if (player.isPlaying() && isControllerFullyVisible()) {
            postDelayed(updateProgressAction, 500);
        }
    }

    /**
     * Minutes are not zero-padded here (65000 ms gives seconds 65, minutes 1, seconds 5, so
     * "1:05"), whereas media3's Util.getStringForTime pads them to "01:05".
     */
    private static String formatTime(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        seconds %= 60;
        return hours > 0 ? String.format(java.util.Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds) : String.format(java.util.Locale.ROOT, "%d:%02d", minutes, seconds);
    }

    // Stand-in for media3-ui's PlayerView.SurfaceSyncGroupCompatV34 (androidx.media3.ui; media3 is not
    // served as a jar here).
    public static final class SurfaceSyncGroupCompatV34 {
        public SurfaceSyncGroup surfaceSyncGroup;
    }
}
