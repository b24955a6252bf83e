/*
 * Base for main-thread dispatchers that must provide an immediate variant. Delayed blocks are
 * handed to H_2.a. toString reports Dispatchers.Main or Dispatchers.Main.immediate when this is
 * o_2.a or its immediate dispatcher.
 */
package coroutines.android

import G9.h_2
import aa.F_2
import aa.H0_2
import aa.H_2
import aa.K_2
import aa.U
import aa.y_2
import fa.o_2

abstract class MainDispatcher :
    y_2(),
    K_2 {
    abstract val immediate: MainDispatcher

    override fun H(
        timeMillis: Long,
        block: H0_2,
        context: h_2,
    ): U = H_2.a.H(timeMillis, block, context)

    override fun toString(): String = toStringInternalImpl ?: (javaClass.getSimpleName() + "@" + F_2.a(this))

    // Names the main dispatcher and its immediate variant, null for any other dispatcher
    private val toStringInternalImpl: String?
        get() {
            val main = o_2.a
            if (this === main) return "Dispatchers.Main"
            val immediateDispatcher =
                try {
                    // A main dispatcher without immediate support throws here; that counts as no
                    // match, so toString falls back to the class name and F_2.a(this).
                    main.immediate
                } catch (e: UnsupportedOperationException) {
                    null
                }
            return if (this === immediateDispatcher) "Dispatchers.Main.immediate" else null
        }
}
