/*
 * Build and consent flags; consentFormLoaded reads ConsentState on every access instead of caching
 * it.
 */
package config

import app.flags.ConsentState

object AppConfig {
    // The build has no product flavors
    const val flavor = ""

    // A loaded consent form waits for the main screen to show it
    val consentFormLoaded: Boolean get() = ConsentState.formLoaded
}
