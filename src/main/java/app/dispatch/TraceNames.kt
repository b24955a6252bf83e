/*
 * A 200-character name keeps 124 characters plus "...", 127 in total; a 127-character name is cut
 * the same way.
 */
package app.dispatch

// Names of the trace sections, cut to the 127 characters that android.os.Trace accepts
object TraceNames {
    @JvmStatic
    fun sectionName(name: String): String = if (name.length < 127) name else name.substring(0, 124) + "..."
}
