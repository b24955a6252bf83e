/*
 * Activity ad checks: a screen is a full-screen ad by helper or type, and ads are off for premium
 * users or when settings disallow them.
 */
package ads

import android.app.Activity
import app.ads.AdSettings
import app.util2.AppHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.AdLoadingActivity
import prefs.UserPrefs

fun Activity.isFullScreenAd(): Boolean = AppHelper.isAdActivity(this) || this is AdLoadingActivity

fun Activity.isAdDisabled(): Boolean = UserPrefs.isPremium() || !AdSettings.shouldShowAd(applicationContext)
