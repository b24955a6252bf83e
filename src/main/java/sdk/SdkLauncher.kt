/*
 * Keeps the Options of the first launch call and ignores later calls, so launched is null only
 * until that first call.
 */
package sdk

import android.app.Activity

object SdkLauncher {
    class Options {
        var name = ""
    }

    var launched: Options? = null
        private set

    // Starts once per process, under the name given by the first screen
    @JvmStatic
    fun launch(activity: Activity, options: Options) {
        if (launched == null) launched = options
    }
}
