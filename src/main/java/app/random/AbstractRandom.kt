/*
 * Builds RandomBase's two primitives on a supplied java.util.Random, which is read on every call.
 */
package app.random

import java.util.Random

abstract class AbstractRandom : RandomBase() {

    abstract val random: Random

    final override fun nextBits(bitCount: Int): Int {
        // Keeps the top bitCount bits. The mask is all ones for a positive count but zero when
        // bitCount is 0, so nextBits(0) returns 0 instead of the full int.
        return (random.nextInt().ushr(32 - bitCount)) and (-bitCount shr 31)
    }

    final override fun nextInt(): Int {
        return random.nextInt()
    }
}
