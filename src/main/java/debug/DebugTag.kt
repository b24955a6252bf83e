/*
 * Holds a settable tag value and a constant default name.
 */
package debug

object DebugTag {
    var value = ""
    const val defaultValue = "default"
}
