/*
 * Runs one of two TrackerFragment actions, chosen by kind. Kind 0 runs the rate-mode check and
 * then opens the record editor. Other kinds take a chosen filter index, save it, refresh the
 * tracker view on an IO coroutine, and post a fragment result to the parent manager.
 */
package app.bridge

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import app.rate.RateDialogHelper
import app.settings.LanguageManager
import app.startup.StringDecoder
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsCallback(private val owner: TrackerFragment, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                value as AppCompatTextView
                if (!owner.isAdded) return
                RateDialogHelper.checkRateMode(
                    owner.requireActivity()
                ) { owner.openEditRecord() }
            }

            else -> {
                // value must be an Int; any other type throws here, outside the try below.
                val newIndex = value as Int
                LanguageManager.saveConditionFilter(newIndex)
                owner.lifecycleScope.launch(Dispatchers.IO) {
                    RefreshViewCoroutine(owner, false).invokeSuspend()
                }
                // A failure to post the result is only printed, and the saved filter and the
                // refresh still stand.
                try {
                    owner.parentFragmentManager.setFragmentResult(
                        StringDecoder.decode("", ""),
                        Bundle()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
