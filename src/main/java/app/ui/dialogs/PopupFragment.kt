/*
 * A DialogFragment with a readiness check and a close that tolerates saved state.
 */
package app.ui.dialogs

import androidx.fragment.app.DialogFragment

open class PopupFragment : DialogFragment() {
    fun isReady() = isAdded && !isStateSaved

    fun close() = dismissAllowingStateLoss()

    companion object
}
