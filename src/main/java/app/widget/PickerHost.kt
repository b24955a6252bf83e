package app.widget

import com.bloodsugar.database.local.Dao

interface PickerHost {
    fun launchPicker(requestCode: Int)

    fun openPicker(requestCode: Int)

    // Clears the records kept on this device
    fun handleClear() = Dao.deleteAll()
}
