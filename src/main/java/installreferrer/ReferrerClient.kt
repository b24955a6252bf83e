/*
 * Wraps InstallReferrerClient. connect starts the service connection, tracks its state in status,
 * and passes the setup response code to the listener. referrerDetails then reads the install
 * referrer into a Bundle under fixed keys.
 */
package installreferrer

import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import androidx.core.os.bundleOf
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

// The Play install referrer service: 0 disconnected, 1 connecting, 2 connected, 3 closed
class ReferrerClient(val context: Context) {
    class Details(val bundle: Bundle)

    private val client = InstallReferrerClient.newBuilder(context).build()
    var listener: ReferrerListener? = null
    var serviceConnection: ServiceConnection? = null
    /**
     * Setting it to 3 also ends the service connection; no other value touches the client.
     */
    var status = 0
        set(value) {
            field = value
            if (value == 3) client.endConnection()
        }

    /**
     * Each read asks the service again, so it relies on the connection that an OK response
     * reports.
     */
    val referrerDetails: Details
        get() = client.installReferrer.let {
            Details(bundleOf(
                "install_referrer" to it.installReferrer,
                "referrer_click_timestamp_seconds" to it.referrerClickTimestampSeconds,
                "install_begin_timestamp_seconds" to it.installBeginTimestampSeconds,
                "google_play_instant" to it.googlePlayInstantParam,
                "install_version" to it.installVersion
            ))
        }

    fun connect(listener: ReferrerListener) {
        this.listener = listener
        // Marked connecting before the asynchronous start; the result arrives later through the
        // callback.
        status = 1
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Any code other than OK marks the client disconnected, and the listener gets the
                // raw code in both cases.
                status = if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) 2 else 0
                this@ReferrerClient.listener?.onResult(responseCode)
            }

            override fun onInstallReferrerServiceDisconnected() {
                // A later drop of the service resets status without notifying the listener.
                status = 0
            }
        })
    }
}
