/*
 * A single-method interface, so connect can take a lambda that receives the setup response code.
 */
package installreferrer

fun interface ReferrerListener {
    fun onResult(responseCode: Int)
}
