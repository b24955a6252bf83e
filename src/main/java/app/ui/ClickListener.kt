/*
 * A click callback with no view argument, as used by UnitClickListener.
 */
package app.ui

interface ClickListener {
    fun onClick()
}
