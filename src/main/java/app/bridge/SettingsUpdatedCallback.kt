package app.bridge

import androidx.lifecycle.Observer
import app.popup.MessagePopup
import app.ui.binding.ContainerScrollBinding
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R

// Shows the settings tip over the list when an update of the settings has completed
class SettingsUpdatedCallback(val fragment: SettingsFragment, val binding: ContainerScrollBinding) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value == true && fragment.isAdded) {
            MessagePopup.show(fragment.requireActivity(), binding.root, fragment.getString(R.string.settings_tip_message), 2131165506, null, null)
        }
    }
}
