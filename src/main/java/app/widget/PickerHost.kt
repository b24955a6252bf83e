/*
 * A SettingsPresenter that can open a picker for a request code.
 */
package app.widget

import settings.SettingsPresenter

interface PickerHost : SettingsPresenter {
    fun launchPicker(requestCode: Int)

    fun openPicker(requestCode: Int)
}
