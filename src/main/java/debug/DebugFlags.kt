/*
 * Global debug switch, off by default; @JvmStatic lets Java read it directly.
 */
package debug

object DebugFlags {
    @JvmStatic
    var enabled = false
}
