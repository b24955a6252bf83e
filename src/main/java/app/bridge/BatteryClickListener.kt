package app.bridge

import android.content.Intent
import android.provider.Settings
import app.ui.ClickListener

// The battery row: the system's battery-optimisation settings
class BatteryClickListener(private val fragment: SettingsFragment, private val kind: Int) : ClickListener {
    override fun onClick() {
        if (!fragment.isAdded) return
        fragment.requireActivity().startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
    }
}
