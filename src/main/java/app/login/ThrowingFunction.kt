/*
 * Zero-argument function that throws NullPointerException each time it is invoked.
 */
package app.login

import kotlin.jvm.internal.Lambda

class ThrowingFunction protected constructor() : Lambda<Nothing>(0), Function0<Nothing> {
    override fun invoke(): Nothing {
        throw NullPointerException()
    }
}
