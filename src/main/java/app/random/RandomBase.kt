/*
 * Defines the random source contract and derives bounded integers from its two primitives,
 * nextBits and nextInt. The shared defaultInstance forwards every call to implementation, which is
 * chosen once when the companion loads.
 */
package app.random

import java.io.Serializable
import modernrandom.ModernRandom
import platform.PlatformSupport
import sdk.SdkVersion

abstract class RandomBase {

    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt(): Int

    /**
     * The upper bound is exclusive, so an empty range such as nextInt(5, 5) throws.
     */
    open fun nextInt(from: Int, until: Int): Int {
        if (until <= from) {
            throw IllegalArgumentException("Random range is empty: [$from, $until).")
        }
        val range = until - from
        // until - from overflows to a negative value when the span exceeds Int.MAX_VALUE, for
        // example from -2000000000 to 2000000000. Int.MIN_VALUE is excluded because a span of
        // exactly 2^31 is a power of two and is handled below.
        if (range <= 0 && range != Int.MIN_VALUE) {
            // Range does not fit into an Int: draw until the value falls inside
            var value: Int
            do {
                value = nextInt()
            } while (from > value || value >= until)
            return value
        }
        val bits: Int
        // Power-of-two spans take their bits directly. Range 8 has 28 leading zeros, giving 31 -
        // 28 = 3 bits and values 0..7, while Int.MIN_VALUE gives 31 bits.
        if ((-range and range) == range) {
            bits = nextBits(31 - Integer.numberOfLeadingZeros(range))
        } else {
            var candidate: Int
            var remainder: Int
            do {
                candidate = nextInt() ushr 1
                remainder = candidate % range
            } while (range - 1 + (candidate - remainder) < 0)
            bits = remainder
        }
        return from + bits
    }

    class DefaultRandom : RandomBase(), Serializable {

        final override fun nextBits(bitCount: Int) = implementation.nextBits(bitCount)

        final override fun nextInt(): Int = implementation.nextInt()

        final override fun nextInt(from: Int, until: Int): Int = implementation.nextInt(from, until)
    }

    companion object {

        @JvmField
        val defaultInstance = DefaultRandom()

        @JvmField
        val implementation: AbstractRandom

        init {
            PlatformSupport.current
            val sdkVersion = SdkVersion.Holder.value
            // Uses PlatformRandom only when the SDK version is known and below 34; otherwise it
            // uses ModernRandom.
            implementation = if (sdkVersion != null && sdkVersion < 34) PlatformRandom() else ModernRandom()
        }
    }
}
