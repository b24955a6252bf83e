/*
 * Shows the text as a short toast over the activity.
 */
package messages

import android.app.Activity
import android.view.ViewGroup
import android.widget.Toast

object MessageHelper {
    @JvmStatic
    fun show(activity: Activity, root: ViewGroup, text: CharSequence) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }
}
