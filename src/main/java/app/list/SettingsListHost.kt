/*
 * Lets a settings row show progress and hand back keyed results.
 */
package app.list

interface SettingsListHost {
    fun showProgress()

    fun handleResult(key: String, vararg values: Any?)
}
