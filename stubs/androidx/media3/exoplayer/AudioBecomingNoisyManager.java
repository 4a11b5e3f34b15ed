// Stand-in for androidx.media3.exoplayer.AudioBecomingNoisyManager (media3 is not served as a jar
// here): while enabled (setEnabled, which MusicActivity calls) it listens for
// ACTION_AUDIO_BECOMING_NOISY and runs the player's pause on the player's thread.
package androidx.media3.exoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Posts the Runnable on each ACTION_AUDIO_BECOMING_NOISY while enabled. A post already queued
 * still runs after setEnabled(false), whereas media3 checks that the receiver is still registered
 * before pausing.
 */
public final class AudioBecomingNoisyManager {
    private final Context context;
    private final Handler handler;
    private final Runnable onNoisy;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                handler.post(onNoisy);
            }
        }
    };
    private boolean enabled;

    public AudioBecomingNoisyManager(Context context, Handler handler, Runnable onNoisy) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = handler;
        this.onNoisy = onNoisy;
    }

    public final void setEnabled(boolean enabled) {
        if (enabled == this.enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.unregisterReceiver(receiver);
        }
    }
}
