package app.bridge

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import app.rate.RateDialogHelper
import app.settings.LanguageManager
import app.startup.StringDecoder
import app.utils.ValueFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsCallback(private val owner: TrackerFragment, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(any: Any?) {
        when (kind) {
            0 -> {
                any as AppCompatTextView
                if (!owner.isAdded) return
                RateDialogHelper.checkRateMode(
                    owner.requireActivity()
                ) { owner.openEditRecord() }
            }

            else -> {
                val newIndex = any as Int
                LanguageManager.saveConditionFilter(newIndex)
                owner.lifecycleScope.launch(Dispatchers.IO) {
                    RefreshViewCoroutine(owner, false).invokeSuspend()
                }
                try {
                    owner.parentFragmentManager.setFragmentResult(
                        StringDecoder.decode("", ""),
                        ValueFactory.create()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
