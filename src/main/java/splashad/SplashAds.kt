package splashad

import app.ads2.AdsSettings
import app.ads2.SignInProviderA
import app.ads2.SignInProviderB

object SplashAds {

    @JvmStatic
    val loader: Loader? = Loader

    // Starts the splash ad chains in the hosting screen; a restored screen keeps what is already loaded
    object Loader {
        fun load(placement: String, restored: Boolean, onReady: () -> Unit) {
            val activity = SplashAdHost.activity ?: return
            val chains = listOf(AdsSettings.instance, SignInProviderA, SignInProviderB)
            if (restored && chains.any { it.isReady }) {
                onReady()
                return
            }
            chains.forEach { it.load2(activity) }
        }
    }
}
