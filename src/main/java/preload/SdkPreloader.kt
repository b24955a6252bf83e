/*
 * A process-wide flag that prepare sets and that nothing here clears.
 */
package preload

object SdkPreloader {
    var prepared = false
        private set

    @JvmStatic
    fun prepare() {
        prepared = true
    }
}
