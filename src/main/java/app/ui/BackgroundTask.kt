/*
 * Runs one of several unrelated jobs chosen by kind, each casting target and payload to the types
 * it needs and reading value in its own way. Banner ads load in two steps: kind 0 fetches the ad
 * data and posts a kind 1 task to the banner view, which applies it only if value still equals the
 * banner's loadGeneration. Kind 4 downloads, verifies and installs an app update, sending progress
 * and status to the activity on the UI thread. The other kinds restore browse scroll and focus,
 * start playback, deliver activity results, pass player events to listeners or forward a
 * profile-writer result.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.os.Build
import android.view.View
import android.widget.ScrollView
import app.common.ImageLoadListener
import app.tasks.ProgressUpdateTask
import coil.Coil
import coil.request.ImageRequest
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArraySet
import se.sytania.dcostream.MainActivity
import se.sytania.dcostream.PlayerActivity
import se.sytania.dcostream.UpdateActivity

/**
 * The two banner constructors fix kind at 0 or 1, while the general one lets the caller choose any
 * kind.
 */
class BackgroundTask : Runnable {
    /**
     * Selects the branch in run, and any value outside 0 to 7 falls to the profile-writer branch.
     */
    val kind: Int
    /**
     * Its meaning depends on kind: a load generation, a scroll offset, a start count, a version
     * code, a request code, an event flag or a result code.
     */
    val value: Int
    val target: Any?
    val payload: Any?

    constructor(value: Int, target: LibraryBanner, payload: AdData) {
        // Used by the kind 0 branch to hand the fetched AdData back to the same banner, together
        // with the unchanged generation.
        kind = 1
        this@BackgroundTask.value = value
        this@BackgroundTask.target = target
        this@BackgroundTask.payload = payload
    }

    /**
     * Starts a banner load, and value is carried unchanged into the kind 1 task so it can be
     * checked there against loadGeneration.
     */
    constructor(target: LibraryBanner, payload: String, value: Int) {
        kind = 0
        this@BackgroundTask.target = target
        this@BackgroundTask.payload = payload
        this@BackgroundTask.value = value
    }

    /**
     * General form used for kinds 2 to 7 and the fallback branch, with no checks that target and
     * payload fit the chosen kind.
     */
    constructor(target: Any?, value: Int, kind: Int, payload: Any?) {
        this@BackgroundTask.kind = kind
        this@BackgroundTask.value = value
        this@BackgroundTask.target = target
        this@BackgroundTask.payload = payload
    }

    /**
     * Copies the fields into locals and dispatches on kind, and only the download branch uses
     * lastProgress.
     */
    override fun run() {
        val value = value
        val target = target
        val payload = payload
        // Starts at -1 so the first computed percentage, which is 0 or more, always differs and is
        // reported.
        var lastProgress: Int = -1
        when (kind) {
            0 -> {
                val view = target as LibraryBanner
                val cookie = payload as String
                // A failed request simply leaves the banner empty.
                val result = runCatching { ApiClient.INSTANCE.fetchAdBanner(cookie, "browse", view.tvMode) }
                // getOrNull turns a thrown exception into null, so a failed request and a null
                // result both skip the post.
                val data = result.getOrNull() as AdData?
                if (data != null) view.post(BackgroundTask(value, view, data))
            }

            1 -> {
                val data = payload as AdData
                val view: LibraryBanner = target as LibraryBanner
                // Ignore results of an outdated load or for a detached view.
                if (value != view.loadGeneration || !view.isAttachedToWindow) return
                val request: ImageRequest =
                    ImageRequest.Builder(view.image.context).data(data.image)
                        .target(view.image).listener(ImageLoadListener(value, view, value)).build()
                // enqueue returns at once, so the label and click setup below do not wait for the
                // image.
                Coil.imageLoader(view.image.context).enqueue(request)
                view.label.text = "ANNONS \u00b7 " + data.label
                view.contentDescription = "Annons fr\u00e5n " + data.label
                // A blank click URL leaves the banner unfocusable and unclickable, though the
                // listener is still attached (before the flags, since attaching makes it clickable).
                view.setOnClickListener(ClickHandler(0, data, view))
                val clickable = !data.link.isBlank()
                view.isFocusable = clickable
                view.isClickable = clickable
            }

            2 -> {
                val scrollView =
                    (target as MainActivity).body.findViewWithTag<ScrollView>("browseScroll")
                // Scrolls to vertical offset value, and a missing scroll view is skipped by the
                // safe call.
                scrollView?.scrollTo(0, value)
                // Focus is restored only in TV mode and only when a tag was passed, and a tag with
                // no matching view is ignored.
                if (target.isTvMode() && payload != null) {
                    val tagById: View? = target.root.findViewWithTag(payload)
                    tagById?.requestFocus()
                }
            }

            3 -> {
                val target = target as PlayerActivity
                val playingUrl = payload as String?
                if (!target.isDestroyed && !target.isFinishing && value == target.startCount) {
                    target.playingUrl = playingUrl
                    target.authDone = true
                    target.startPlayback()
                }
            }

            // Downloads the APK for version value, checks its SHA-256 against payload and the
            // archive's package, version and signers, then installs it through a PackageInstaller
            // session, and any exception on the way reaches the onFailure block below.
            4 -> {
                val activity = target as UpdateActivity
                val expectedSha = payload as String
                val result = runCatching {
                    val connection = URL(
                        ApiClient.baseUrl(activity) + "/downloads/app-android.apk?version=" + value
                    ).openConnection() as HttpURLConnection
                    try {
                        connection.connectTimeout = 15_000
                        connection.readTimeout = 30_000
                        // With redirects not followed, a redirect response fails the HTTP_OK
                        // check.
                        connection.setInstanceFollowRedirects(false)
                        val code = connection.getResponseCode()
                        check(code == HttpURLConnection.HTTP_OK) { "Check failed." }
                        val digest = MessageDigest.getInstance("SHA-256")
                        connection.getInputStream().use { input ->
                            FileOutputStream(activity.apkFile()).use { output ->
                                val buffer = ByteArray(65536)
                                var downloaded = 0L
                                while (true) {
                                    // Lets the task be stopped by interrupting its thread, and the
                                    // InterruptedException ends in onFailure like any other error.
                                    if (Thread.currentThread().isInterrupted()) throw InterruptedException()
                                    val read = input.read(buffer)
                                    if (read < 0) break
                                    downloaded += read.toLong()
                                    // The running total is checked before the chunk is written, so
                                    // more than 300 × 1024 × 1024 = 314,572,800 bytes aborts the
                                    // download.
                                    check(downloaded <= 300L * 1024L * 1024L) { "Check failed." }
                                    output.write(buffer, 0, read)
                                    digest.update(buffer, 0, read)
                                    // Integer percentage of Content-Length, which stays 0 when the
                                    // length is unknown or 0. For example, 52,428,800 of
                                    // 104,857,600 bytes gives 50.
                                    val progress =
                                        if (connection.getContentLengthLong() > 0L) (downloaded * 100L / connection.getContentLengthLong()).toInt() else 0
                                    // Progress is posted only when the whole percentage changes,
                                    // so a download of known length sends about a hundred UI
                                    // updates however many chunks it reads.
                                    if (progress != lastProgress) {
                                        activity.runOnUiThread(
                                            ProgressUpdateTask(activity, progress, 2)
                                        )
                                        lastProgress = progress
                                    }
                                }
                            }
                        }
                        // Compared as a string, so payload must use the same hex formatting that
                        // toHexString produces.
                        val actualSha = digest.digest().toHexString()
                        check(actualSha == expectedSha) { "checksum" }
                    } finally {
                        // Runs on success and failure alike, and the package checks below work on
                        // the saved file only.
                        connection.disconnect()
                    }
                    val packageManager = activity.packageManager
                    // If the file cannot be read as a package the result is null, and error sends
                    // the task to onFailure.
                    val archiveInfo: PackageInfo = packageManager.getPackageArchiveInfo(
                        activity.apkFile().path, 64
                    ) ?: error("archive")
                    val currentInfo: PackageInfo =
                        activity.packageManager.getPackageInfo(activity.packageName, 64)
                    // Only install the same package, in the requested version, signed by the same signers.
                    val archiveSigners = archiveInfo.signatures ?: emptyArray()
                    // An archive with no signatures is rejected even if the installed app also
                    // reports none.
                    val sameSigner =
                        archiveSigners.isNotEmpty() && archiveSigners.toSet() ==
                                (currentInfo.signatures ?: emptyArray()).toSet()
                    check(
                        archiveInfo.packageName == activity.packageName && archiveInfo.versionCode == value && sameSigner
                    ) { "Check failed." }
                    // Stops before a session is created if the activity has gone away.
                    check(!activity.isFinishing && !activity.isDestroyed) { "Check failed." }
                    val installer = activity.packageManager.packageInstaller
                    val params = PackageInstaller.SessionParams(
                        PackageInstaller.SessionParams.MODE_FULL_INSTALL
                    )
                    params.setAppPackageName(activity.packageName)
                    params.setSize(activity.apkFile().length())
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // On Android S and later the session asks to install without user action.
                        params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED)
                    }
                    val sessionId = installer.createSession(params)
                    // Stored before anything is written, so the failure path can abandon the
                    // session if a later step throws.
                    activity.installSessionId = sessionId
                    val session = installer.openSession(sessionId)
                    session.use {
                        // Writes the whole file as base.apk with its known length, and fsync
                        // flushes it before commit.
                        session.openWrite("base.apk", 0L, activity.apkFile().length()).use { sessionOutput ->
                            FileInputStream(activity.apkFile()).use { input -> input.copyTo(sessionOutput) }
                            session.fsync(sessionOutput)
                        }
                        // Checked again after the copy, which may take a while, so nothing is
                        // committed for a closed activity.
                        check(!activity.isFinishing && !activity.isDestroyed) { "Check failed." }
                        val sender = activity.installStatusIntent(sessionId, value, expectedSha)
                        activity.runOnUiThread(UpdateStatusRunnable(activity, 0))
                        // commit sends the install status to this IntentSender, and status 0 is
                        // posted to the activity just before it.
                        session.commit(sender.intentSender)
                    }
                }
                // Runs on success and failure alike, and on success the bytes are already in the
                // session.
                activity.apkFile().delete()
                result.onFailure {
                    (activity.installSessionId as? Number)?.let { id ->
                        runCatching {
                            activity.packageManager.getPackageInstaller().abandonSession(id.toInt())
                        }
                    }
                    activity.installSessionId = null
                    activity.runOnUiThread(UpdateStatusRunnable(activity, 1))
                }
            }

            5 -> {
                // Delivers a result that was available without launching anything.
                val registry = target as androidx.activity.result.ActivityResultRegistry
                val result = (payload as androidx.activity.result.contract.ActivityResultContract.SynchronousResult).value
                // value is the request code, and a code with no registered key does nothing.
                val key = registry.rcToKey.get(value) as String?
                if (key != null) {
                    val callbackEntry =
                        registry.keyToCallback.get(key) as androidx.activity.result.ActivityResultRegistry.CallbackAndContract?
                    val callback = callbackEntry?.callback
                    // Without a callback the result is kept in parsedPendingResults and key is removed from
                    // pendingResults. With one, it is delivered only if removing key from launchedKeys succeeds.
                    if (callback == null) {
                        registry.pendingResults.remove(key)
                        registry.parsedPendingResults.put(key, result)
                    } else if (registry.launchedKeys.remove(key)) {
                        callback.onActivityResult(result)
                    }
                }
            }

            // Reports the failed send as RESULT_CANCELED with the exception as an extra.
            6 -> {
                (target as androidx.activity.result.ActivityResultRegistry).dispatchResult(
                    value,
                    Activity.RESULT_CANCELED,
                    Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra(
                            "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            payload as IntentSender.SendIntentException
                        )
                )
            }

            7 -> {
                // Hands the event to every listener that has not been released yet.
                for (holder in target as CopyOnWriteArraySet<androidx.media3.common.util.ListenerSet.ListenerHolder>) {
                    if (!holder.released) {
                        // A value of -1 skips the call on flagsBuilder, but needsIterationFinishedEvent is still set and payload still
                        // receives listener.
                        if (value != -1) holder.flagsBuilder.add(value)
                        holder.needsIterationFinishedEvent = true
                        (payload as androidx.media3.common.util.ListenerSet.Event).invoke(holder.listener)
                    }
                }
            }

            else -> (target as androidx.profileinstaller.DeviceProfileWriter).mDiagnostics.onResultReceived(value, payload as Serializable)
        }
    }
}
