/*
 * One callback, onPaste, for reacting to a paste.
 */
package paste

interface PasteListener {
    fun onPaste()
}
