/*
 * Builds AlertDialogs with a white rounded background and text given as a string or a resource id.
 * The positive and negative buttons report true or false to a DialogResultListener. Every overload
 * funnels into build. None shows the dialog, so callers call show on the result and must handle
 * null.
 */
package app.targetrange

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.app.AlertDialog
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R

object DialogBuilder {
    @JvmStatic
    fun build(
        activity: Activity,
        listener: DialogResultListener?,
        messageText: String? = null,
        messageResId: Int = 0,
        titleText: String? = null,
        positiveResId: Int = android.R.string.ok,
        negativeResId: Int = android.R.string.cancel,
        cornerRadius: Int = 20,
        titleResId: Int = 0,
    ): AlertDialog? {
        // Null means the activity is finishing, and no dialog is built for it.
        if (activity.isFinishing) return null
        val builder = AlertDialog.Builder(activity)
            .setMessage(messageText ?: if (messageResId != 0) activity.getString(messageResId) else null)
            .setPositiveButton(positiveResId) { _, _ -> listener?.onDialogResult(true) }
            .setNegativeButton(negativeResId) { _, _ -> listener?.onDialogResult(false) }
        // Literal text wins over a resource id, and a 0 id means no title. The message above
        // follows the same rule.
        if (titleText != null) builder.setTitle(titleText) else if (titleResId != 0) builder.setTitle(titleResId)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(GradientDrawable().apply {
            setColor(Color.WHITE)
            // The radius is given in dp: the default 20 at density 3 becomes 60px.
            this.cornerRadius = cornerRadius * activity.resources.displayMetrics.density
        })
        return dialog
    }

    /**
     * Builds a titled dialog with no message. Its neutral button only dismisses and never reports
     * to the listener.
     */
    @JvmStatic
    fun create(
        activity: Activity,
        listener: DialogResultListener?,
        titleResId: Int,
        positiveResId: Int,
        neutralResId: Int,
        negativeResId: Int,
    ): AlertDialog? = build(
        activity, listener, positiveResId = positiveResId, negativeResId = negativeResId, titleResId = titleResId,
    )?.apply { setButton(AlertDialog.BUTTON_NEUTRAL, activity.getString(neutralResId)) { d, _ -> d.dismiss() } }

    /**
     * Builds a message-only dialog with the default OK and Cancel buttons and no listener, so both
     * buttons just close it.
     */
    @JvmStatic
    fun create(activity: Activity, messageText: String?): AlertDialog? = build(activity, null, messageText)

    /** A titled question: [titleResId] over [messageResId], [positiveResId] to go on, Cancel to go back. */
    @JvmStatic
    fun create(
        activity: Activity,
        listener: DialogResultListener?,
        titleText: String?,
        titleResId: Int,
        messageText: String?,
        messageResId: Int,
        positiveResId: Int,
        cornerRadius: Int,
    ): AlertDialog? = build(
        activity, listener, messageText, messageResId, titleText, positiveResId, R.string.Cancel, cornerRadius, titleResId,
    )
}
