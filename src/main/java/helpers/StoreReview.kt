/*
 * Sends the user to the app's store page, preferring the store app, and turns date text into epoch
 * milliseconds.
 */
package helpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import rating.config.RateConfig
import java.text.SimpleDateFormat
import java.util.Locale

object StoreReview {
    /**
     * The store app's package name, which limits the first attempt to that app.
     */
    const val STORE_PACKAGE = "com.android.vending"

    /** The time of a "yyyy-MM-dd HH:mm" date, or now when [date] is no such date. */
    fun toTimestamp(date: String): Long =
        runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date)!!.time }.getOrElse { System.currentTimeMillis() }

    /** Opens the app's store page: in the store app when it is there, else in a browser. */
    @JvmStatic
    fun openStoreReview(activity: Activity, config: RateConfig) {
        // The store URL comes from the rating config.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(config.storeUrl)).setPackage(STORE_PACKAGE)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                // The same intent with its package cleared lets any app that handles the URL, such
                // as a browser, open it.
                activity.startActivity(intent.setPackage(null))
            } catch (e: ActivityNotFoundException) {
                // If neither can open it, the failure is only logged and nothing appears.
                e.printStackTrace()
            }
        }
    }

    /** When the in-app review could not be shown, the store page is opened instead. */
    fun onRateFinished(activity: Activity?, config: RateConfig) {
        // A null or finishing activity opens nothing.
        if (activity != null && !activity.isFinishing) openStoreReview(activity, config)
    }
}
