/*
 * Kind 0 fetches a JSON release description, limits the body to 16384 characters and parses it
 * with AndroidRelease.fromJson. It then hands the outcome and forced to ActivityTask on the UI
 * thread. Any other kind sets the player's skipSilenceEnabled to forced and notifies its
 * listeners.
 */
package app.ui

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class VersionCheckTask(val kind: Int, val owner: Any?, val forced: Boolean) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val checker = owner as UpdateChecker
                val forced = forced
                val json = runCatching {
                    val connection =
                        URL(ApiClient.baseUrl(checker.activity) + "/downloads/android-version.json").openConnection() as HttpURLConnection
                    try {
                        connection.connectTimeout = 10_000
                        connection.readTimeout = 10_000
                        // With redirects not followed, a redirect response fails the HTTP_OK check
                        // below.
                        connection.setInstanceFollowRedirects(false)
                        // Caches are turned off so each check reads the current file from the
                        // server.
                        connection.useCaches = false
                        check(connection.responseCode == HttpURLConnection.HTTP_OK) { "Check failed." }
                        val body = connection.inputStream.bufferedReader().use { reader ->
                            // Reads one character more than allowed to detect an oversized response.
                            val buffer = CharArray(16385)
                            var count = 0
                            while (count < 16385) {
                                // Reads until end of stream or until 16385 characters are held. A
                                // body of exactly 16384 passes, while one of 16385 or more stops
                                // the loop at 16385 and fails the require.
                                val read = reader.read(buffer, count, 16385 - count)
                                if (read == -1) break
                                count += read
                            }
                            // A failed require throws IllegalArgumentException, which runCatching
                            // catches like a network or JSON error.
                            require(count <= 16384)
                            String(buffer, 0, count)
                        }
                        AndroidRelease.fromJson(JSONObject(body))
                    } finally {
                        connection.disconnect()
                    }
                }
                // On failure the exception is wrapped by createFailure in place of the parsed
                // release, so ActivityTask receives an outcome either way.
                checker.activity.runOnUiThread(ActivityTask(0, checker, json.getOrElse { @Suppress("INVISIBLE_REFERENCE") kotlin.createFailure(it) }, forced))
            }

            else -> {
                val update = owner as J0.E_2
                val forced = forced
                val player = update.listener.player
                // skipSilenceEnabled is updated and the call on listeners made only when the value changes.
                if (player.skipSilenceEnabled != forced) {
                    player.skipSilenceEnabled = forced
                    player.listeners.sendEvent(23, s0.t_2(1, forced))
                }
            }
        }
    }
}
