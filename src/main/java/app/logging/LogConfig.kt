/*
 * handler is one global, untyped slot that stays null until something sets it.
 */
package app.logging

// Where diagnostic lines go; with no handler set they are written to Logcat
object LogConfig {
    @JvmField
    var handler: Any? = null
}
