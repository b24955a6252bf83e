/*
 * Adds a suppressed exception through Throwable's addSuppressed method, which is found by
 * reflection once. If no matching method exists, the call does nothing.
 */
package app.util.exceptions

open class SuppressionHelper {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When the lookup returned null, invoke is skipped, so cause is left unchanged.
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    object SuppressedMethodHolder {
        /**
         * Scans Throwable's public methods for one named addSuppressed that takes exactly one
         * Throwable parameter. The first match is kept, and the value is null if none exists.
         */
        @JvmField
        val addSuppressedMethod: java.lang.reflect.Method? = run {
            val methods = java.lang.Throwable::class.java.methods
            var method: java.lang.reflect.Method? = null
            val length = methods.size
            var i = 0
            while (i < length) {
                val element = methods[i]
                if (element.name == "addSuppressed") {
                    val parameterTypes = element.parameterTypes
                    if ((if (parameterTypes.size == 1) parameterTypes[0] else null) == java.lang.Throwable::class.java) {
                        method = element
                        break
                    }
                }
                i++
            }
            method
        }

        init {
            val methods = java.lang.Throwable::class.java.methods
            var i = 0
            while (i < methods.size && methods[i].name != "getSuppressed") {
                i++
            }
        }
    }
}
