/*
 * Sends a fixed set of analytics events through FbEventHelper for the home and purchase categories
 * plus one extra category, all tied to the fragment's activity.
 */
package app.bridge

import android.app.Activity
import analytics.FbEventHelper
import app.startup.StringDecoder

class HomeEventsCoroutine(val fragment: TrackerFragment) {
    suspend fun invokeSuspend() {
        FbEventHelper.apply {
            // requireActivity throws if the fragment is detached, so this must run while it is
            // attached.
            val activity: Activity = fragment.requireActivity()
            val home = categoryHome
            val purchase = categoryPurchase
            sendEvent(activity, home, purchase, "")
            logEventIfEnabled(activity, home, StringDecoder.decode("", ""))
            logEventFirebase(activity, purchase)
            logActivityEvent(activity, categoryExtra)
        }
    }

    }
