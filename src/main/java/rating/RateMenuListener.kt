/*
 * A RateListener bound to an activity that keeps every default and does nothing.
 */
package rating

import android.app.Activity
import rating.listener.RateListener

class RateMenuListener(val activity: Activity) : RateListener
