/*
 * Hosts the history screen: it binds a RadiusCardView and a fragment container, checks the app
 * signature digest, and adds a HistoryFragment to the container. A banner ad is loaded into the
 * card only when AdSettings allows ads, and onDestroy destroys the banner after super.onDestroy.
 * initViews also sends two analytics events using the application context.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import signature.SignatureCheck
import base.HostActivity
import app.ui.binding.RadiusCardBinding
import app.history.HistoryFragment
import app.ads.AdSettings
import app.ads2.HistoryBannerAds
import analytics.FbEventHelper
import app.util2.AppHelper
import app.startup.StringDecoder
import support.ViewLookup
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.RadiusCardView
import app.ads3.BannerAdManager
import tamper.TamperChecks
import android.view.View
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView

class HistoryActivity : HostActivity() {
    /**
     * If radiusCard is missing, id stays 2131296499; if the card is found but the fragment
     * container is not, id becomes 2131296725 before falling through. Either way, the exception
     * names whichever view is absent.
     */
    private val binding: RadiusCardBinding by androidx.appcompat.property.a_2 bind@{ activity: ComponentActivity ->
        val view = AppHelper.getContentRootView(activity)
        var id = 2131296499
        val radiusCard = ViewLookup.findChildViewById(2131296499, view) as RadiusCardView?
        if (radiusCard != null) {
            val cardContentLayout = view as ConstraintLayout
            if ((ViewLookup.findChildViewById(2131296725, view) as FragmentContainerView?) != null) {
                return@bind RadiusCardBinding(radiusCard, cardContentLayout)
            }
            id = 2131296725
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }
    override fun getLayoutId(): Int {
        return 2131492902
    }
    override fun initViews(savedInstanceState: android.os.Bundle?) {
        // Compares a slice of the app digest with the expected bytes, either a random-length prefix or in full
        try {
            val expectedToken = "".toByteArray(Charsets.UTF_8)
            // Slices characters 1003 up to 1034, which is 31 characters; a shorter digest throws
            // and the catch calls fail.
            val storedToken = SignatureCheck.getDigest(this)
                .substring(1003, 1034)
                .toByteArray(Charsets.UTF_8)

            if (System.currentTimeMillis() % 2 == 0L) {
                var diff = 0
                val limit = SignatureCheck.random.nextInt(0, storedToken.size / 2)
                var i = 0
                while (true) {
                    if (i > limit) {
                        diff = 134217728
                        break
                    }
                    if (storedToken[i] != expectedToken[i]) {
                        diff = 16
                        break
                    }
                    i++
                }
                // diff becomes 134217728, which equals 0x8000000, only when bytes 0 through limit
                // all match, and that makes the xor zero. A mismatch stores 16, so fail runs.
                if ((diff xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else {
                if (!storedToken.contentEquals(expectedToken)) {
                    SignatureCheck.fail()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
        TamperChecks.verify(this)
        val fragmentManager = supportFragmentManager
        // The fragment is added only when no fragment with this tag exists, so a recreated
        // activity whose fragments were restored does not get a second copy.
        if (fragmentManager.findFragmentByTag(StringDecoder.decode("", "")) == null) {
            val fragment = HistoryFragment()
            fragmentManager.beginTransaction().add(
                2131296725, fragment, StringDecoder.decode("", "")
            ).commit()
        }
        val appContext = applicationContext
        // The banner is requested only when ads should show, while onDestroy calls destroyBanner
        // in every case.
        if (AdSettings.shouldShowAd(appContext)) {
            BannerAdManager.loadBanner(
                HistoryBannerAds.instance, this, binding.radiusCard
            )
        }
        FbEventHelper.sendEvent(
            appContext, StringDecoder.decode("", ""), FbEventHelper.categoryPrefix, ""
        )
        FbEventHelper.logEventIfEnabled(
            appContext, StringDecoder.decode("", ""), StringDecoder.decode("", "")
        )
    }

    override fun getRootView(): View {
        return binding.cardContentLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        HistoryBannerAds.instance.destroyBanner(this)
    }

    companion object
}
