/*
 * Central point for sending analytics events through UserDataHelper.logEvent, each one a category
 * and a key with optional parameters after '#'. The category and key strings come from
 * StringDecoder when the object is initialised. The helpers for screens, intro, main, ad and
 * purchase events all go through sendEvent. Some of them send only when enabled is set.
 * logEventIfEnabled also needs LanguageManager to allow the combined key.
 */
package analytics

import adcheck.AdLoadChecker
import android.app.Activity
import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.settings.LanguageManager
import app.startup.StringDecoder
import app.userdata.UserDataHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.base.StatusBarActivity

object FbEventHelper {
    private val categoryBase = StringDecoder.decode("", "")
    val categoryHome: String = StringDecoder.decode("", "")
    val categoryIntro: String = StringDecoder.decode("", "")
    /**
     * Starts false. It gates logEventIfEnabled, logEventFirebase and the first-purchase event.
     */
    var enabled: Boolean = false
    val categoryAppEvent: String = StringDecoder.decode("", "")
    val categoryAd: String = StringDecoder.decode("", "")
    val categoryScreen: String = StringDecoder.decode("", "")
    val categoryMain: String = StringDecoder.decode("", "")
    val categoryShow = StringDecoder.decode("", "")
    private val categoryStartup = StringDecoder.decode("", "")
    val categoryPrefix = StringDecoder.decode("", "")
    val categoryPurchase = StringDecoder.decode("", "")
    val categoryLaunch = StringDecoder.decode("", "")
    val categoryExtra = StringDecoder.decode("", "")

    /**
     * Blank params log the bare key; otherwise the key and params are joined with '#', e.g. key
     * "open" and params "x" log "open#x". Logging errors are printed, not thrown.
     */
    fun sendEvent(context: Context, category: String, key: String, params: String) {
        try {
            if (params.isBlank()) {
                UserDataHelper.logEvent(context, category, key)
            } else {
                UserDataHelper.logEvent(context, category, "$key#$params")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For a StatusBarActivity, the action runs on the IO dispatcher in its lifecycleScope, so it
     * is cancelled when that lifecycle ends. Any other activity runs the action at once on the
     * calling thread.
     */
    fun runWhenActivityReady(activity: Activity, action: (Context) -> Unit) {
        if (activity !is StatusBarActivity) {
            action.invoke(activity)
            return
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
            action.invoke(activity)
        }
    }

    /**
     * Two of these four events always go out; the other two depend on enabled and, for one of
     * them, the remote check.
     */
    fun logActivityOpened(activity: Activity) {
        sendEvent(activity, categoryMain, categoryPrefix, "")
        logEventIfEnabled(activity, categoryMain, StringDecoder.decode("", ""))
        val name = StringDecoder.decode("", "")
        logEventFirebase(activity, name)
        logActivityEvent(activity, name)
    }

    /**
     * For example, index 2 gives the key intro2_show, sent through logEventAll.
     */
    fun logIntroShown(context: Context, index: Int) {
        logEventAll(context, "intro${index}_show")
    }

    fun logMainShown(context: Context) {
        sendEvent(context, categoryShow, categoryLaunch, "")
        logEventIfEnabled(context, categoryShow, StringDecoder.decode("", ""))
        logEventFirebase(context, categoryLaunch)
    }

    /**
     * The screen name serves as the category, with a fixed decoded key.
     */
    fun logScreenView(context: Context, screenName: String) {
        sendEvent(context, screenName, StringDecoder.decode("", ""), "")
    }

    /**
     * The remote key joins category and key with an underscore, e.g. "home" and "x" give "home_x".
     * Both the flag and the LanguageManager check must pass.
     */
    fun logEventIfEnabled(context: Context, category: String, key: String) {
        val remoteKey = "${category}_$key"
        if (enabled && LanguageManager.instance.isEnabled(remoteKey)) {
            sendEvent(context, category, key, "")
        }
    }

    /**
     * Always sends under categoryIntro; the categoryHome and categoryAd copies depend on the
     * flags.
     */
    fun logEventAll(context: Context, key: String) {
        sendEvent(context, categoryIntro, key, "")
        logEventIfEnabled(context, categoryHome, key)
        logEventFirebase(context, key)
    }

    fun logEventFirebase(context: Context, eventName: String) {
        if (enabled) {
            sendEvent(context, categoryAd, eventName, "")
        }
    }

    fun logAdEvent(context: Context, adId: String, key: String) {
        val category = StringDecoder.decode("", "")
        // The first matching ad id picks the prefix and unmatched ids take the else branch. The
        // key follows after an underscore.
        val eventPrefix = when (adId) {
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
        sendEvent(context, category, eventPrefix + "_$key", "")
    }

    fun logPurchaseEvent(context: Context, productId: String, purchaseSource: String?) {
        // A null source falls back to AdLoadChecker.defaultSource before mapping to a target. For
        // product p and target t, the event p_t is always sent, and p_t_first is sent only when
        // enabled is set.
        val source = purchaseSource ?: AdLoadChecker.defaultSource
        val target = when (source) {
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
        if (enabled) {
            sendEvent(context, StringDecoder.decode("", ""), "${productId}_${target}_first", "")
        }
        sendEvent(context, StringDecoder.decode("", ""), "${productId}_$target", "")
    }

    fun logActivityEvent(context: Activity, event: String) {
        sendEvent(context, categoryScreen, event, "")
    }
}
