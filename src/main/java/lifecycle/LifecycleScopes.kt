package lifecycle

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import prefs.UserPrefs

/**
 * Gives an owner's lifecycle coroutine scope, which is cancelled when the owner is destroyed, and
 * the premium check that turns ads off.
 */
object LifecycleScopes {
    @JvmStatic
    fun lifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    // Paid users see no ads: the ad placements load nothing for them
    @JvmStatic
    fun isAdFree(context: Context): Boolean = UserPrefs.isPremium()

    @JvmStatic
    fun shouldSkipAds(context: Context): Boolean = isAdFree(context)
}
