/*
 * Receives a dialog's answer: true for the positive button, false for the negative.
 */
package app.targetrange

interface DialogResultListener {
    fun onDialogResult(result: Boolean)
}
