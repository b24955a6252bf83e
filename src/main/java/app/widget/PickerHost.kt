package app.widget

interface PickerHost {
    fun launchPicker(requestCode: Int)

    fun openPicker(requestCode: Int)
}
