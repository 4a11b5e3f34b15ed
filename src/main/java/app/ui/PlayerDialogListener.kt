/*
 * Handles clicks in the player's dialogs, with kind choosing the dialog: resize mode, stream
 * quality, cancelling a quality change, or, for any other kind, closing the player. Picking a
 * quality increments qualityRequestId, shows a progress dialog and starts LoadStreamTask on a new
 * thread with that generation. Cancelling increments the counter again, so the generation held by
 * the running task is no longer the current one.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.media3.ui.AspectRatioFrameLayout
import se.sytania.dcostream.PlayerActivity

class PlayerDialogListener(
    val kind: Int,
    val activity: PlayerActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = activity
        // kind selects the dialog, and which is the item picked in it.
        when (kind) {
            0 -> {
                // Item 0 fits the whole video, and any other item zooms.
                activity.playerView.setResizeMode(
                    if (which == 0) AspectRatioFrameLayout.RESIZE_MODE_FIT else AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                )
                dialog.dismiss()
            }

            1 -> {
                // Maximum video height for the chosen quality; 0 means no limit.
                val limit = if (which == 0) {
                    val metered =
                        (activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).isActiveNetworkMetered
                    if (metered) 720 else 0
                } else if (which != 1) {
                    if (which != 2) {
                        if (which != 3) 480 else 720
                    } else {
                        1080
                    }
                } else {
                    0
                }
                // Missing extras are passed on as empty strings.
                val token = activity.intent.getStringExtra("auth_token") ?: ""
                val mediaId = activity.intent.getStringExtra("media_id") ?: ""
                // Pre-increment, so the generation handed to the task equals the counter's new
                // value.
                val generation = ++activity.qualityRequestId
                val messageView: TextView = TextView(activity)
                messageView.text = "Servern förbereder kvaliteten. Uppspelningen fortsätter …"
                messageView.setPadding(32, 24, 32, 24)
                val builder = androidx.appcompat.app.AlertDialog.Builder(activity).setTitle("Byter kvalitet").setView(messageView)
                builder.setNegativeButton(
                    "Avbryt",
                    PlayerDialogListener(2, activity)
                )
                val qualityDialog: androidx.appcompat.app.AlertDialog = builder.create()
                // Back or an outside touch goes through QualityCancelListener, while the Avbryt
                // button goes through kind 2.
                qualityDialog.setOnCancelListener(QualityCancelListener(activity))
                qualityDialog.show()
                Thread(LoadStreamTask(activity, token, mediaId, limit, generation, messageView, qualityDialog)).start()
            }

            2 -> activity.qualityRequestId++
            else -> activity.finish()
        }
    }
}
