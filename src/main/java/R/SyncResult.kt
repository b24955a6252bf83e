/*
 * Pairs a sync status code, one of the two constants, with an optional message.
 */
package R

class SyncResult(val code: Int, val message: String?) {

    override fun toString(): String {
        return "$code, $message"
    }

    companion object {
        const val CODE_FAILURE = 2
        const val CODE_SUCCESS = 1
    }
}
