/*
 * A static slot for the screen hosting splash ads, null until it is set.
 */
package splashad

import android.app.Activity

interface SplashAdHost {
    companion object {
        @JvmStatic
        var activity: Activity? = null
    }
}
