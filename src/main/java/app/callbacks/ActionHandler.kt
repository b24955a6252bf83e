/*
 * Dispatches one of several UI callbacks, chosen by the integer kind fixed at construction, by
 * casting the stored target and the single argument to the types that branch expects. Each branch
 * returns Unit except kind 3, which returns a string. A target or argument of the wrong type
 * throws ClassCastException at the cast.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import app.rate.RateDialogHelper
import app.startup.StringDecoder
import app.bridge.HomeEventsCoroutine
import app.bridge.TrackerFragment
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditAddNotesActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditTargetRangeActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.EditAddNotesAdapter
import kotlinx.coroutines.launch

/**
 * The kind value picks the branch on every call, so one instance always runs the same branch, and
 * target must be of the class that branch casts to.
 */
class ActionHandler(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(param: Any?): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val item = param as Pair<String, Boolean>
                val activity: EditAddNotesActivity = target as EditAddNotesActivity
                // Inserting at index 0 puts the new note first. The whole list is then handed to
                // the adapter, and nothing is refreshed if the recycler has no adapter.
                activity.notes.add(0, item)
                val adapter = activity.binding.itemRecycler.adapter as EditAddNotesAdapter?
                adapter?.setNewData(activity.notes)
                Unit
            }
            1 -> {
                val layout: LinearLayout = param as LinearLayout
                val activity: ComponentActivity = target as EditRecordActivity
                val intent = Intent(activity, EditTargetRangeActivity::class.java)
                // Request code 333 identifies this launch when its result comes back to the
                // activity's result callback.
                activity.startActivityForResult(intent, 333)
                Unit
            }
            2 -> {
                val view: AppCompatTextView = param as AppCompatTextView
                val activity: EditTargetRangeActivity = target as EditTargetRangeActivity
                activity.binding.tipLayout.visibility = View.GONE
                Unit
            }
            // Returns the marker text only when the argument is the very same collection instance
            // (identity, not equality), so a collection never prints itself recursively. Otherwise
            // it uses the argument's own toString, which gives "null" for a null argument.
            3 -> if (param === target as AbstractCollection<*>) "(this Collection)" else param.toString()
            else -> {
                val wrapLayout: LinearLayout = param as LinearLayout
                val fragment: TrackerFragment = target as TrackerFragment
                // Everything is skipped when the fragment is not attached, because requireActivity
                // throws for a detached fragment.
                if (fragment.isAdded) {
                    // The rate check reports back through ClosureHandler kind 2, which either
                    // opens the record editor at once or marks it as pending.
                    RateDialogHelper.checkRateMode(fragment.requireActivity()) { ClosureHandler(fragment, 2)(it) }
                    if (fragment.isListEmpty) {
                        // The coroutine runs in the fragment's lifecycle scope, so it is cancelled
                        // when the fragment is destroyed.
                        fragment.lifecycleScope.launch { HomeEventsCoroutine(fragment).invokeSuspend() }
                    }
                }
                Unit
            }
        }
    }
}
