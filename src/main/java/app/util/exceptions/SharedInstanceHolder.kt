/*
 * Holds one AndroidCompat instance, created on first access and shared.
 */
package app.util.exceptions

import app.compat.AndroidCompat

object SharedInstanceHolder {
    @JvmField
    val instance = AndroidCompat()
}
