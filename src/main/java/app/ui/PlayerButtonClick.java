/*
 * Handles taps on PlayerActivity's controls, with kind choosing the action: the settings dialog, a
 * hint while controls are locked, skipping credits to the next episode, skipping the intro,
 * dismissing the pause ad, or closing. The credits case marks the credits as handled, may save the
 * current position on the IO executor and reports progress. It then starts a new PlayerActivity
 * for the next episode with the same auth token and that episode's subtitles, and finishes the
 * current one. The other cases act on the activity or its player directly, and do nothing when the
 * player or range they need is missing.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import se.sytania.dcostream.PlayerActivity;

public final class PlayerButtonClick implements View.OnClickListener {
    // kind 0: show the settings dialog
    // kind 1, 2: hint that the lock button must be held to unlock
    // kind 3: save the credits position and open the next episode
    // kind 4: seek past the intro range
    // kind 5: hide the pause ad and resume playback
    // other kinds: finish the activity
    public final int kind;
    public final PlayerActivity activity;

    public PlayerButtonClick(int kind, PlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlayerActivity playerActivity = activity;
        switch (kind) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.showSettingsDialog();
                break;
            }
            case 1: {
                Toast.makeText(playerActivity, "Håll inne låsknappen för att låsa upp", Toast.LENGTH_SHORT).show();
                break;
            }
            case 2: {
                Toast.makeText(playerActivity, "Håll inne låsknappen för att låsa upp", Toast.LENGTH_SHORT).show();
                break;
            }
            case 3: {
                androidx.media3.exoplayer.ExoPlayerImpl player = playerActivity.player;
                // creditsDismissed makes this one-shot, so a second tap, or a tap while there is
                // no player, does nothing.
                if (player != null && !playerActivity.creditsDismissed) {
                    playerActivity.creditsDismissed = true;
                    // Milliseconds become fractional seconds, e.g. 83250 ms becomes 83.25.
                    double seconds = player.getCurrentPosition() / 1000.0;
                    String authToken = playerActivity.getIntent().getStringExtra("auth_token");
                    if (authToken == null) {
                        authToken = "";
                    }
                    String mediaId = playerActivity.getIntent().getStringExtra("media_id");
                    if (mediaId == null) {
                        mediaId = "";
                    }
                    // The position goes to the server only when playback is not already finished
                    // and no skip-start mark exists. SeekPositionTask runs off the UI thread.
                    if (!playerActivity.finished && playerActivity.skipMarks.start == null) {
                        playerActivity.ioExecutor.execute(new SeekPositionTask(playerActivity, authToken, mediaId, seconds));
                    }
                    // Setting finished first means the reportProgress call that follows runs with
                    // the flag already set.
                    playerActivity.finished = true;
                    playerActivity.reportProgress();
                    LibraryItem item = playerActivity.nextEpisode;
                    if (item != null) {
                        // The next episode starts at position 0 with the same auth token. Subtitle
                        // titles and URLs go as two parallel lists built from the same iteration,
                        // so index i in one matches index i in the other.
                        Intent intent = new Intent(playerActivity, PlayerActivity.class);
                        intent.putExtra("title", item.title);
                        intent.putExtra("stream_url", item.streamUrl);
                        intent.putExtra("auth_token", authToken);
                        intent.putExtra("media_id", item.id);
                        intent.putExtra("position", 0L);
                        intent.putExtra("is_episode", true);
                        Iterable<Subtitle> subTitles = (Iterable<Subtitle>) item.subtitles;
                        ArrayList titles = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(subTitles, 10));
                        for (Subtitle entry : subTitles) {
                            titles.add(entry.title);
                        }
                        intent.putStringArrayListExtra(
                            "subtitle_titles", new ArrayList(titles));
                        ArrayList subUrls = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(subTitles, 10));
                        for (Subtitle entry : subTitles) {
                            subUrls.add(entry.url);
                        }
                        intent.putStringArrayListExtra("subtitle_urls", new ArrayList(subUrls));
                        playerActivity.startActivity(intent);
                    }
                    // The current activity finishes whether or not a next episode exists, so with
                    // no next episode the tap just closes the player.
                    playerActivity.finish();
                }
                break;
            }
            case 4: {
                kotlin.Pair range = playerActivity.introRange;
                // Nothing happens when no intro range is known or no player exists.
                if (range != null) {
                    androidx.media3.common.BasePlayer player = playerActivity.player;
                    if (player != null) {
                        // The end of range is taken as seconds and scaled to milliseconds, e.g. 42.5
                        // becomes 42500.
                        player.seekToCurrentItem(5, (long) (((Number) range.getSecond()).doubleValue() * 1000));
                    }
                }
                break;
            }
            case 5: {
                // Clearing the flag before updatePauseAd and play means the update runs with the
                // pause ad turned off.
                playerActivity.pauseAdEnabled = false;
                playerActivity.updatePauseAd();
                androidx.media3.common.BasePlayer player = playerActivity.player;
                if (player != null) {
                    player.play();
                }
                break;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.finish();
            }
        }
    }
}
