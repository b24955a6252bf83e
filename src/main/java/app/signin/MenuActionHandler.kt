/*
 * Handles settings menu selections for an activity. Every call first runs two signature
 * comparisons, through CertificateCheck and PackageCheck, and each calls its own fail() on a
 * mismatch or an exception. Only then does it dispatch on itemId to the language screen, the
 * presenter's clear action, the rate prompt or the privacy policy screen. Any other id does
 * nothing after the checks.
 */
package app.signin

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.bridge.SettingsFragment
import app.rate.RateDisplay
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.LanguageSetActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.MyPolicyActivity
import certificate.CertificateCheck
import logging.ErrorLogger
import androidx.core.content.ContextCompat
import packagecheck.PackageCheck
import rating.RateMenuListener
import settings.SettingsPresenter
import java.util.Arrays

class MenuActionHandler(val presenter: SettingsPresenter) {

    init {
        StringDecoder.decode("", "")
    }
    fun onMenuItemSelected(
        activity: Activity, fragment: SettingsFragment?, itemId: Int, popupMenu: Boolean?
    ) {
        // Integrity checks; any mismatch or failure ends in fail()
        try {
            // Uses the same scheme as the dialog's check on characters 555 to 585. The comparison
            // covers a random-length prefix on even milliseconds and the full arrays on odd ones.
            // An out-of-range substring throws and ends in fail().
            val part = CertificateCheck.getSignature(activity).substring(555, 586)
            val byteArray = part.toByteArray(Charsets.UTF_8)
            val byteArray2 = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = CertificateCheck.random.nextInt(0, byteArray.size / 2)
                var index = 0
                var outcome = 0
                while (true) {
                    if (index > limit) {
                        outcome = 134217728
                        break
                    }
                    if (byteArray[index] != byteArray2[index]) {
                        outcome = 16
                        break
                    }
                    index++
                }
                // Passes only when the loop ended on the 0x8000000 marker, meaning indices 0
                // through limit all matched.
                if ((outcome xor 0x8000000) != 0) {
                    CertificateCheck.fail()
                }
            } else if (!Arrays.equals(byteArray2, byteArray)) {
                CertificateCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CertificateCheck.fail()
        }
        try {
            // The second check compares characters 167 to 197 of the PackageCheck signature and
            // fails through PackageCheck.fail().
            val part = PackageCheck.getSignature(activity).substring(167, 198)
            val byteArray3 = part.toByteArray(Charsets.UTF_8)
            val byteArray4 = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = PackageCheck.random.nextInt(0, byteArray3.size / 2)
                var index = 0
                var outcome = 0
                while (true) {
                    if (index > limit) {
                        outcome = 134217728
                        break
                    }
                    if (byteArray3[index] != byteArray4[index]) {
                        outcome = 16
                        break
                    }
                    index++
                }
                if ((outcome xor 0x8000000) != 0) {
                    PackageCheck.fail()
                }
            } else if (!Arrays.equals(byteArray4, byteArray3)) {
                PackageCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            PackageCheck.fail()
        }
        if (itemId == R.id.action_language) {
            activity.startActivity(Intent(activity, LanguageSetActivity::class.java))
        } else if (itemId == R.id.action_clear) {
            // Clear runs only when popupMenu is non-null; whether it is true or false is not read.
            if (popupMenu != null) {
                presenter.handleClear()
            }
        } else if (itemId == R.id.action_rate) {
            // Passes true to RateDisplay, together with a RateMenuListener built on this activity.
            val rateListener = RateMenuListener(activity)
            RateDisplay.showRateIfAllowed(
                activity,
                true,
                rateListener
            )
        } else if (itemId == R.id.action_privacy_policy) {
            val title = activity.getString(2131820930)
            val color = ContextCompat.getColor(activity, 2131034835)
            val bannerText = StringDecoder.decode("", "")
            val intent = Intent(activity, MyPolicyActivity::class.java)
            val urlKey = StringDecoder.decode("", "")
            val builder = StringBuilder("https://policy.example/privacypolicy.html")
            val locale = activity.resources.configuration.locale
            val language = locale?.language
            // The suffix is a decoded prefix followed by a locale tag. The tag is the language
            // alone, or the language, a decoded separator and the country when a country is set;
            // for example, language en with country US puts en and US on either side of the
            // separator. With no language, the suffix is empty and the base URL is used unchanged.
            val suffix = if (locale != null && language != null && !TextUtils.isEmpty(language)) {
                val country = locale.country
                val tag = if (!TextUtils.isEmpty(country)) {
                    StringBuilder(language).append(StringDecoder.decode("", "")).append(country).toString()
                } else {
                    language
                }
                StringDecoder.decode("", "") + tag
            } else {
                ""
            }
            // The extras carry the localized URL, the color, the banner text, the title and a
            // false flag, each under its own decoded key.
            intent.putExtra(urlKey, builder.append(suffix).toString())
            intent.putExtra(StringDecoder.decode("", ""), color)
            intent.putExtra(StringDecoder.decode("", ""), bannerText)
            intent.putExtra(StringDecoder.decode("", ""), title)
            intent.putExtra(StringDecoder.decode("", ""), false)
            activity.startActivity(intent)
            // Logs a decoded event name after the policy screen has been started.
            ErrorLogger.getInstance()
            val eventName = StringDecoder.decode("", "")
            ErrorLogger.log(eventName)
        }
    }
}
