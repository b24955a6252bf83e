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
    kotlin.jvm.functions.Function1<Any?, kotlin.Unit?> {
    override fun invoke(any: Any?) {
        when (kind) {
            0 -> {
                any as AppCompatTextView
                if (!owner.isAdded) return
                RateDialogHelper.checkRateMode(
                    owner.requireActivity()
                ) { owner.onRateClick() }
            }

            else -> {
                val newIndex = any as Int
                LanguageManager.saveIndex(newIndex)
                owner.lifecycleScope.launch(Dispatchers.IO) {
                    owner.initTrackerData(false)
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
