/*
 * Starts the splash ad chains in the host screen.
 */
package splashad

import app.ads2.GoogleAdChain
import app.ads2.MetaAdChain
import app.ads2.EuAdChain

object SplashAds {

    @JvmStatic
    val loader: Loader? = Loader

    // Starts the splash ad chains in the hosting screen; a restored screen keeps what is already loaded
    object Loader {
        fun load(placement: String, restored: Boolean, onReady: () -> Unit) {
            // With no host screen, nothing loads and onReady is never called.
            val activity = SplashAdHost.activity ?: return
            val chains = listOf(GoogleAdChain.instance, MetaAdChain, EuAdChain)
            // A restored screen with any chain already ready calls onReady at once. Otherwise
            // every chain loads, and this call does not invoke onReady.
            if (restored && chains.any { it.isReady }) {
                onReady()
                return
            }
            chains.forEach { it.load(activity) }
        }
    }
}
