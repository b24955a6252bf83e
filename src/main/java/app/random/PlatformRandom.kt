/*
 * Supplies AbstractRandom with whatever Random PlatformRandomHolder.get() returns on each access.
 */
package app.random

import java.util.Random

class PlatformRandom : AbstractRandom() {

    @JvmField
    val randomHolder = PlatformRandomHolder()

    override val random: Random
        get() = randomHolder.get()
}
