/*
 * Reads a line from a chain of byte segments and matches the next bytes against a set of options
 * encoded as a trie in an int array. readUtf8Line takes the index of a newline byte and also drops
 * a '\r' just before it. select walks the segments in a ring from the head, stepping through the
 * trie until it reaches an option, a mismatch or the end of the data.
 */
package app.okio

import Ga.i_2
import Ga.t_2
import Ga.x_2
import Y9.a_2

@JvmField
val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(a_2.a)

fun i_2.readUtf8Line(newline: Long): String {

    // With a '\r' just before the newline, the text stops one byte earlier and two bytes are
    // skipped; e.g. newline 5 reads 4 bytes, then skips 2.
    return if (newline > 0 && c(newline - 1) == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = z(newline - 1, a_2.a)
        C(2)
        result
    } else {
        // Read everything until '\n', then skip the '\n'.
        val result = z(newline, a_2.a)
        C(1)
        result
    }
}

fun i_2.select(options: t_2, selectTruncated: Boolean): Int {
    // With no segment, the result is -2 when truncated matches are asked for, else -1.
    val head = a ?: return if (selectTruncated) -2 else -1

    var segment: x_2? = head
    var offset = head.b
    var limit = head.c

    var segmentBytes = head.a
    var trieIndex = 0
    var select = -1

    loop@ while (true) {
        // Each trie node starts with two ints: a count (negative to scan that many bytes,
        // otherwise the number of select choices) and the option index matched if the input ends
        // here, or -1.
        val scanOrSelect = options.b[trieIndex++]
        val possiblePrefixIndex = options.b[trieIndex++]

        if (possiblePrefixIndex != -1) {
            // The latest prefix that is itself an option is remembered and returned on a later
            // mismatch.
            select = possiblePrefixIndex
        }

        if (segment == null) {
            break
        }

        var nextStep: Int

        if (scanOrSelect < 0) {
            // Scan: every following byte must match the trie in sequence.
            val scanByteCount = -1 * scanOrSelect
            val trieLimit = trieIndex + scanByteCount
            while (true) {
                val byte = segmentBytes[offset++].toInt() and 0xff
                if (byte != options.b[trieIndex++]) {
                    return select
                }
                val scanComplete = (trieIndex == trieLimit)

                if (offset == limit) {
                    // The segments form a ring; reaching the head again means all bytes are used,
                    // and an unfinished scan falls through to the truncated result.
                    segment = segment!!.f!!
                    offset = segment.b
                    limit = segment.c
                    segmentBytes = segment.a
                    if (segment === head) {
                        if (!scanComplete) break@loop
                        segment = null
                    }
                }

                if (scanComplete) {
                    // After the scanned bytes comes the next step: zero or more is a chosen option
                    // index, while a negative value is the negated position of the next node.
                    nextStep = options.b[trieIndex]
                    break
                }
            }
        } else {
            // Select: the next byte picks one of the choices.
            val selectChoiceCount = scanOrSelect
            val selectChoices = trieIndex until trieIndex + selectChoiceCount
            val byte = segmentBytes[offset++].toInt() and 0xff

            val choice = selectChoices.firstOrNull { byte == options.b[it] } ?: return select
            // The next steps follow the choice bytes, each at the same position in this second run
            // as its byte in the first.
            nextStep = options.b[choice + selectChoiceCount]

            if (offset == limit) {
                segment = segment!!.f!!
                offset = segment.b
                limit = segment.c
                segmentBytes = segment.a
                if (segment === head) {
                    segment = null
                }
            }
        }

        if (nextStep >= 0) {
            return nextStep
        }

        // E.g. a next step of -12 continues at trie position 12.
        trieIndex = -nextStep
    }

    // The input ran out inside the trie, so a longer option could still match once more bytes
    // arrive.
    if (selectTruncated) {
        return -2
    }

    return select
}
