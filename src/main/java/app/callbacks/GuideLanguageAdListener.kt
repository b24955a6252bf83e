/*
 * On an ad click on the language guide screen, opens the new guide. It defers instead when the
 * loaded native ad came from an adapter whose name contains one of three decoded markers.
 */
package app.callbacks

import ads.init.AdEventListener
import app.ads2.LanguageNativeAds
import adcheck.AdLoadChecker
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GuideLanguageActivity
import java.util.Locale

/**
 * Ad listener for the language guide screen.
 */
class GuideLanguageAdListener(
    @JvmField val activity: GuideLanguageActivity,
) : AdEventListener() {

    override fun onAdClicked() {
        // Nothing happens when AdLoadChecker.check returns true for this activity.
        if (!AdLoadChecker.check(activity)) {
            val ad = LanguageNativeAds.instance.nativeAd
            if (ad != null) {
                val info = ad.getResponseInfo()
                // Lowercasing with Locale.ROOT keeps the match independent of device language. A
                // missing response or adapter name skips the check and opens the guide.
                val lowerName = info?.mediationAdapterClassName?.lowercase(Locale.ROOT)
                // Certain response names defer opening the guide
                if (lowerName != null && lowerName.contains(StringDecoder.decode("", "")) ||
                    lowerName != null && lowerName.contains(StringDecoder.decode("", "")) ||
                    lowerName != null && lowerName.contains(StringDecoder.decode("", ""))
                ) {
                    activity.needsRecheck = true
                    return
                }
            }
            activity.openNewGuide(false)
        }
    }
}
