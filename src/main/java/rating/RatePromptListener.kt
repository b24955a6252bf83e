/*
 * Like the menu listener, an activity-bound RateListener whose callbacks all stay empty.
 */
package rating

import android.app.Activity
import rating.listener.RateListener

class RatePromptListener(val activity: Activity) : RateListener
