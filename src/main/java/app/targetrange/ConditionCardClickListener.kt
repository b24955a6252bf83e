/*
 * A click listener that takes no action on the tapped view.
 */
package app.targetrange

import android.view.View

class ConditionCardClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
