/*
 * Holds one shared dialog reference that ConditionPickerListener dismisses and clears.
 */
package app.targetrange

import android.app.Dialog

object ActiveDialogHolder {
    var dialog: Dialog? = null
}
