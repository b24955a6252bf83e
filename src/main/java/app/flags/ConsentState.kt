/*
 * Holds one global formLoaded flag, false at start and exposed statically to Java.
 */
package app.flags

object ConsentState {
    @JvmStatic
    var formLoaded = false
}
