/*
 * Runs one of three zero-argument bodies, chosen by the kind fixed at construction. Kinds 0 and 3
 * build view-binding objects by looking up child views by id in a fixed order. They record the id
 * being checked, so the first missing view can be named in a NullPointerException. Any other kind
 * fills the shared DeviceInfo.params with device, package, network, locale and advertising-id
 * entries, then may call DeviceInfo.readyListener once the id is stored. Errors during that
 * collection are printed and swallowed, not thrown.
 */
package app.callbacks

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import support.ViewLookup
import app.bridge.TrackerFragment
import app.ui.binding.ActivityKnowledgeDetailBinding
import app.databinding.FragmentTrackerBinding
import app.deviceinfo.DeviceInfo
import app.logging.LogConfig
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.KnowledgeDetailActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.RadiusCardView
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.recyclerview.ScrollTopRecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Locale

/**
 * Zero-argument callback; [kind] selects which body runs against [target].
 * Kind 4 collects device and advertising-id details into [DeviceInfo.params].
 */
class DeviceInfoCollector(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function0<Any?> {

    /**
     * The timestamp is not kept. This constructor only fixes kind to 4, which falls into the else
     * branch that collects device details.
     */
    constructor(context: Context, timestamp: Long) : this(context, kind = 4)

    /**
     * Returns a binding for kinds 0 and 3. Kind 3 returns null when the fragment has no view, and
     * the collection branch returns Unit.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Inflating with no parent and attachToRoot false makes the returned view the
                // layout's own root, which is later cast to ConstraintLayout.
                val view = (target as KnowledgeDetailActivity).layoutInflater.inflate(2131492904, null, false)
                // missingId always holds the id about to be looked up. When a lookup returns null,
                // the nested checks fall through with that id still set, and it names the view in
                // the exception. For example, if the title text is absent, missingId is 2131296387
                // at the throw.
                var missingId = 2131296309
                val firstImage = ViewLookup.findChildViewById(2131296309, view) as AppCompatImageView?
                if (firstImage != null) {
                    missingId = 2131296310
                    val secondImage = ViewLookup.findChildViewById(2131296310, view) as AppCompatImageView?
                    if (secondImage != null) {
                        missingId = 2131296387
                        val titleText = ViewLookup.findChildViewById(2131296387, view) as AppCompatTextView?
                        if (titleText != null) {
                            missingId = 2131296499
                            val card = ViewLookup.findChildViewById(2131296499, view) as RadiusCardView?
                            if (card != null) {
                                // The root is cast inside the card check, so a root of another
                                // type throws ClassCastException instead of taking the
                                // missing-view path.
                                val root = view as ConstraintLayout
                                missingId = 2131296799
                                val image = ViewLookup.findChildViewById(2131296799, view) as ImageView?
                                if (image != null) {
                                    missingId = 2131297030
                                    // This second card must exist, but it is not passed to the
                                    // binding.
                                    if ((ViewLookup.findChildViewById(2131297030, view) as RadiusCardView?) != null) {
                                        missingId = 2131297068
                                        val recyclerView =
                                            ViewLookup.findChildViewById(2131297068, view) as ScrollTopRecyclerView?
                                        if (recyclerView != null) {
                                            missingId = 2131297078
                                            val space = ViewLookup.findChildViewById(2131297078, view) as Space?
                                            if (space != null) {
                                                missingId = 2131297330
                                                val bottomView = ViewLookup.findChildViewById(2131297330, view)
                                                if (bottomView != null) {
                                                    // Reached only when all nine lookups succeed. The
                                                    // binding gets the root plus eight of the found
                                                    // views in lookup order, leaving out the second
                                                    // card.
                                                    return ActivityKnowledgeDetailBinding(
                                                        root, firstImage, secondImage, titleText, card, image,
                                                        recyclerView, space, bottomView
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the failing id into its package:type/entry name, which is
                // appended to the decoded prefix. This runs only after some lookup returned null.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException(StringDecoder.decode("", "") + resourceName)
            }
            3 -> {
                // A fragment whose view has not been created yet, or has already been destroyed,
                // gives null instead of a binding, so callers must handle null.
                val view = (target as TrackerFragment).view ?: return null
                var missingId = 2131296287
                // This lookup, like those for 2131297022 and 2131297273, only checks that the view
                // is present; none of these three views is handed to the binding.
                if ((ViewLookup.findChildViewById(2131296287, view) as AppCompatImageView?) != null) {
                    missingId = 2131296316
                    val firstText = ViewLookup.findChildViewById(2131296316, view) as AppCompatTextView?
                    if (firstText != null) {
                        missingId = 2131296332
                        val secondText = ViewLookup.findChildViewById(2131296332, view) as AppCompatTextView?
                        if (secondText != null) {
                            missingId = 2131296364
                            val thirdText = ViewLookup.findChildViewById(2131296364, view) as AppCompatTextView?
                            if (thirdText != null) {
                                missingId = 2131296577
                                val chartContainer = ViewLookup.findChildViewById(2131296577, view) as ConstraintLayout?
                                if (chartContainer != null) {
                                    missingId = 2131296826
                                    val chart = ViewLookup.findChildViewById(2131296826, view) as LineChart?
                                    if (chart != null) {
                                        missingId = 2131296842
                                        val firstRow = ViewLookup.findChildViewById(2131296842, view) as LinearLayout?
                                        if (firstRow != null) {
                                            missingId = 2131296843
                                            val secondRow =
                                                ViewLookup.findChildViewById(2131296843, view) as LinearLayout?
                                            if (secondRow != null) {
                                                missingId = 2131297022
                                                if ((ViewLookup.findChildViewById(2131297022, view) as RadiusCardView?) != null) {
                                                    missingId = 2131297060
                                                    val scrollList = ViewLookup.findChildViewById(2131297060, view)
                                                        as ScrollTopRecyclerView?
                                                    if (scrollList != null) {
                                                        missingId = 2131297059
                                                        val recyclerView = ViewLookup.findChildViewById(2131297059, view)
                                                            as RecyclerView?
                                                        if (recyclerView != null) {
                                                            missingId = 2131297273
                                                            if ((ViewLookup.findChildViewById(2131297273, view) as TextView?) != null) {
                                                                missingId = 2131297298
                                                                val fourthText = ViewLookup.findChildViewById(2131297298, view)
                                                                    as AppCompatTextView?
                                                                if (fourthText != null) {
                                                                    missingId = 2131297335
                                                                    val bottomRow = ViewLookup.findChildViewById(2131297335, view)
                                                                        as LinearLayout?
                                                                    if (bottomRow != null) {
                                                                        // A bare type check: a root that is not a
                                                                        // ConstraintLayout throws ClassCastException,
                                                                        // although the root itself is not passed to
                                                                        // FragmentTrackerBinding.
                                                                        view as ConstraintLayout
                                                                        // All fourteen lookups succeeded, and eleven of the
                                                                        // found views go to the binding in lookup order.
                                                                        return FragmentTrackerBinding(
                                                                            firstText, secondText, thirdText,
                                                                            chartContainer, chart, firstRow, secondRow,
                                                                            scrollList, recyclerView, fourthText,
                                                                            bottomRow
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // As in kind 0, missingId names the first absent view. For example, a missing
                // chart leaves 2131296826 here.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException(StringDecoder.decode("", "") + resourceName)
            }
            else -> {
                // Every kind other than 0 and 3 runs here. The target must be an Application, not
                // just any Context, or the second cast throws ClassCastException.
                StringDecoder.decode("", "")
                val context = target as Context
                val application = context as Application
                val params = DeviceInfo.params
                // An exception in this outer block skips every device entry after the failing one.
                // The advertising-id lookup below still runs.
                try {
                    val settingKey = StringDecoder.decode("", "")
                    val setting = Settings.System.getString(application.contentResolver, StringDecoder.decode("", ""))
                    // Null platform values are stored as empty strings rather than null.
                    params.put(settingKey, setting ?: "")
                    val brandKey = StringDecoder.decode("", "")
                    params.put(brandKey, Build.BRAND ?: "")
                    val modelKey = StringDecoder.decode("", "")
                    params.put(modelKey, Build.MODEL ?: "")
                    params.put(StringDecoder.decode("", ""), Build.VERSION.SDK_INT.toString())
                    val packageName = application.packageName
                    params.put(StringDecoder.decode("", ""), packageName)
                    // Package lookup errors, such as NameNotFoundException, are caught here so the
                    // VPN, language and Android-id entries are still written.
                    try {
                        val packageInfo = application.packageManager.getPackageInfo(packageName, 0)
                        val versionNameKey = StringDecoder.decode("", "")
                        params.put(versionNameKey, packageInfo.versionName ?: "")
                        params.put(StringDecoder.decode("", ""), packageInfo.versionCode.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val vpnKey = StringDecoder.decode("", "")
                    // True only when an active network exists and its capabilities include the VPN
                    // transport. No active network, null capabilities or any thrown error, such as
                    // a SecurityException without the network-state permission, gives false.
                    val isVpn = try {
                        val manager = application.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
                        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                        capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        false
                    }
                    params.put(vpnKey, isVpn.toString())
                    val languageKey = StringDecoder.decode("", "")
                    params.put(languageKey, Locale.getDefault().language ?: "")
                    params.put(StringDecoder.decode("", ""), DeviceInfo.getAndroidId(application))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // getAdvertisingIdInfo blocks while it talks to Google Play services and throws
                // when called on the main thread or when the services are unavailable. In those
                // cases info stays null and no advertising entries are written.
                var info: AdvertisingIdClient.Info? = null
                try {
                    info = AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (info != null) {
                    try {
                        // A null id means no advertising entries are stored and the ready listener
                        // is not called.
                        val id = info.id
                        if (id != null) {
                            val limitAdTracking = info.isLimitAdTrackingEnabled
                            // The id is written to the error log only when no LogConfig handler is
                            // installed.
                            if (LogConfig.handler == null) {
                                Log.e(StringDecoder.decode("", ""), id)
                            }
                            params.put(StringDecoder.decode("", ""), id)
                            val trackingKey = StringDecoder.decode("", "")
                            // The limit-ad-tracking flag is stored as one of two decoded strings,
                            // not as a Boolean.
                            val trackingValue = if (limitAdTracking) {
                                StringDecoder.decode("", "")
                            } else {
                                StringDecoder.decode("", "")
                            }
                            params.put(trackingKey, trackingValue)
                            // The listener fires only after the id and tracking entries are
                            // stored, and only while notifyOnReady is set. It runs on whatever
                            // thread called invoke.
                            if (DeviceInfo.notifyOnReady) {
                                DeviceInfo.readyListener?.invoke()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Returns Unit whether or not collection succeeded, so completion is signalled
                // only through the ready listener.
                Unit
            }
        }
    }
}
