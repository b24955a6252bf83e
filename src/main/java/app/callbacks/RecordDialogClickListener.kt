/*
 * Handles clicks for several screens, chosen by kind: inserting sample records on the debug
 * screen, opening a bottom condition picker for the record being edited, forwarding the clicked
 * view to a stored function, or dismissing a length-limited editor. The condition picker branch
 * keeps one dialog in the shared ActiveDialogHolder and replaces whatever was held before. Clicks
 * on the picker's controls are throttled and handed to the listener classes shown below.
 */
package app.callbacks

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import app.settings.LanguageManager as AppLocale
import app.dispatch2.ViewDialogAction
import app.startup.StringDecoder
import app.targetrange.ActiveDialogHolder
import app.targetrange.ConditionPickerListener
import app.targetrange.LengthLimitedEditor
import app.targetrange.NoOpClickListener
import app.text.TextResolver
import app.ui.ClickThrottle
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.picker.ConditionPickerView
import com.bloodsugar.database.local.UserRecord
import com.inmobi.media.Xg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecordDialogClickListener(
    val target: Any?, // activity or something else
    kind: Int
) : View.OnClickListener {

    val kind: Int = kind

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val msg = StringDecoder.decode("", "")
                val activity = target as DebugActivity
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                val now = System.currentTimeMillis()
                // 86400000 ms is one day (24 × 60 × 60 × 1000), so the sample records are
                // timestamped one day before now.
                val yesterday = now - 86400000L
                // The insert runs on the IO dispatcher within the activity's lifecycle scope, so
                // it is cancelled if the activity is destroyed.
                activity.lifecycleScope.launch(
                    Dispatchers.IO,
                    block = DebugActivity.InsertSampleRecordsCoroutine(yesterday, activity)
                )
            }
            1 -> {
                val activity = target as EditRecordActivity
                activity.hideKeyboard(true)

                // userRecord must be set before this click. A null record throws
                // NullPointerException here.
                val record: UserRecord = activity.userRecord!!
                val currentCondition = record.condition

                val listener = RecordActionHandler(activity, 0)

                // Any dialog still held from an earlier click is dismissed and cleared before the
                // new one is built.
                ActiveDialogHolder.dialog?.dismiss()
                ActiveDialogHolder.dialog = null

                val dialog = Dialog(activity, R.style.BottomInAnimTheme)
                val view = LayoutInflater.from(activity).inflate(R.layout.dialog_condition_picker, null)

                val saveBtn = view?.findViewById<AppCompatButton>(R.id.btnSave)
                val dismissBtn = view?.findViewById<View>(R.id.tvDismiss)
                val contentCard = view?.findViewById<CardView>(R.id.clContent)
                val bgView = view?.findViewById<AppCompatImageView>(R.id.ivBg)
                val titleView = view?.findViewById<AppCompatTextView>(R.id.tvTitle)
                val picker = view?.findViewById<ConditionPickerView>(R.id.cpvPicker)

                // The picker opens positioned on the record's current condition.
                picker?.setPickedPos(currentCondition)

                titleView?.text = TextResolver.getString(AppLocale.current, 2131820691, activity)
                saveBtn?.text = TextResolver.getString(AppLocale.current, 2131820960, activity)

                if (saveBtn != null) {
                    // Save, background and dismiss clicks are each throttled to 600 ms so fast
                    // repeated taps do not fire twice. The save listener receives both the
                    // RecordActionHandler and the picker.
                    ClickThrottle.setThrottledClickListener(saveBtn, 600L, ConditionPickerListener(listener, picker))
                }

                if (bgView != null) {
                    ClickThrottle.setThrottledClickListener(bgView, 600L, ViewDialogAction(1))
                }
                if (dismissBtn != null) {
                    ClickThrottle.setThrottledClickListener(dismissBtn, 600L, F7.T0_2(3))
                }

                // Giving the content card its own listener makes it clickable, so taps on it are
                // consumed there and do not pass to views beneath it.
                contentCard?.setOnClickListener(NoOpClickListener())

                dialog.setContentView(view)
                // The dialog is stored in the shared holder before the window setup, because the
                // following steps read it back from there.
                ActiveDialogHolder.dialog = dialog

                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

                ActiveDialogHolder.dialog?.let { dlg ->
                    dlg.window?.let { win ->
                        val lp = win.attributes
                        lp.gravity = 80
                        lp.width = -1
                        lp.height = -1
                        // The changed attributes are assigned back to the window so they take
                        // effect, rather than only being edited on the returned object.
                        win.attributes = lp
                        // A zero dim amount, together with the cleared flag below, leaves the
                        // screen behind the dialog undimmed.
                        win.setDimAmount(0.0f)
                        win.decorView.setPadding(0, 0, 0, 0)
                        win.setBackgroundDrawableResource(android.R.color.transparent)
                        win.clearFlags(2)
                        win.setSoftInputMode(1)
                    }
                }

                // This shows the dialog that the holder now has, which is the one just built here.
                ActiveDialogHolder.dialog?.show()
            }
            2 -> {
                // The target is cast to a one-argument function and is passed, together with the
                // clicked view, to Xg.c.
                @Suppress("UNCHECKED_CAST")
                Xg.c(target as (View) -> Unit, view)
            }
            else -> {
                (target as LengthLimitedEditor).dismiss()
            }
        }
    }
}
