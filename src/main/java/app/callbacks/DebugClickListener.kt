/*
 * Handles the debug screen's clicks. Kind 0 launches a record-clearing coroutine on the IO
 * dispatcher in the activity's lifecycle scope, so it is cancelled if the activity is destroyed.
 * Any other kind shows a toast.
 */
package app.callbacks

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.toast.ToastHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DebugClickListener(val activity: DebugActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.lifecycleScope.launch(
                    Dispatchers.IO,
                    block = DebugActivity.ClearRecordsCoroutine(activity, null)
                )
            }
            else -> {
                ToastHelper.show(activity, activity.window.decorView as ViewGroup, activity.getString(2131820622))
            }
        }
    }
}
