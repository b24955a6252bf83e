/*
 * Generates integers with a xorwow-style generator. Five state words shift along on each call, and
 * a counter, addend, grows by 362437 and is added to the output. All state sits in public mutable
 * fields, so assigning them sets the sequence.
 */
package app.random

import java.io.Serializable

class XorWowRandom : RandomBase(), Serializable {

    @JvmField
    var x: Int = 0

    @JvmField
    var y: Int = 0

    @JvmField
    var z: Int = 0

    @JvmField
    var w: Int = 0

    @JvmField
    var v: Int = 0

    @JvmField
    var addend: Int = 0

    final override fun nextBits(bitCount: Int): Int =
        (nextInt().ushr(32 - bitCount)) and (-bitCount shr 31)

    /**
     * The old x is mixed with the old v to form the new v, while y, z and w each move down one
     * place. The sum with addend wraps on overflow.
     */
    final override fun nextInt(): Int {
        var t = x
        t = t xor (t ushr 2)
        x = y
        y = z
        z = w
        val v0 = v
        w = v0
        t = t xor (t shl 1) xor v0 xor (v0 shl 4)
        v = t
        addend += 362437
        return t + addend
    }
}
