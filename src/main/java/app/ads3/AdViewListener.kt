/*
 * Banner ad listener that links AdMob callbacks to a BannerAdManager: every callback logs an event
 * named from the manager's prefix, and most also notify the manager's app callback. A click also
 * updates the daily counter and may tear the banner down once the cap is reached. A load stores
 * the view on the manager, shows it in the card view and hooks up paid-event reporting.
 */
package app.ads3

import android.content.Context
import android.view.ViewGroup

import app.startup.StringDecoder

import ads.init.AdLogger
import app.paid.PaidEventHandler

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.RadiusCardView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * AdListener cho banner. Log impression / click / fail / load events.
 */
class AdViewListener(
    val owner: BannerAdManager,
    val adView: AdView,
    val cardView: RadiusCardView,
    val context: Context
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        // Counting runs before the limit check, so this click is included; e.g. with a cap of 10,
        // the tenth counted click removes the banner.
        owner.countClick(context)
        val eventName = owner.getEventPrefix() + StringDecoder.decode("", "")
        AdLogger.log(context, eventName)
        owner.callback?.onAdClicked()
        if (owner.isDailyLimitReached(context)) {
            try {
                // The view is detached from its parent first, then the manager destroys the
                // banner.
                owner.adView?.let { (it.parent as ViewGroup?)?.removeView(it) }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            owner.destroyBanner(context)
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        owner.callback?.onAdClosed()
        val eventName = owner.getEventPrefix() + StringDecoder.decode("", "")
        AdLogger.log(context, eventName)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        owner.loaded = false
        val error = loadAdError.message
        owner.callback?.onAdFailedToLoad(error)
        // The logged name carries the error code and message, e.g. prefix, separator, then "3 "
        // and the message.
        val eventName = owner.getEventPrefix() + StringDecoder.decode("", "") + loadAdError.code + " " + error
        AdLogger.log(context, eventName)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        owner.callback?.onAdImpression()
        val eventName = owner.getEventPrefix() + StringDecoder.decode("", "")
        AdLogger.log(context, eventName)
    }

    override fun onAdLoaded() {
        owner.adView = adView
        owner.loaded = false
        // Stops focus from reaching the banner's child views.
        adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        super.onAdLoaded()
        owner.showBanner(context, cardView)
        owner.callback?.onAdLoaded(context)
        val eventName = owner.getEventPrefix() + StringDecoder.decode("", "")
        AdLogger.log(context, eventName)
        // The paid-event listener is attached only after a successful load, with the manager as
        // owner.
        adView.setOnPaidEventListener(PaidEventHandler(owner, context))
    }

    override fun onAdOpened() {
        super.onAdOpened()
        val eventName = owner.getEventPrefix() + StringDecoder.decode("", "")
        AdLogger.log(context, eventName)
    }
}
