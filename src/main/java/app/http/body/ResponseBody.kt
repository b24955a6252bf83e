/*
 * Abstract response body whose close behaviour depends on the type given at construction. Its
 * companion builds a body with no content.
 */
package app.http.body

import Y9.a_2
import java.io.Closeable
import ta.C_2
import ta.t_2
import ua.b_2

abstract class ResponseBody(val type: Int) : Closeable {
    abstract fun contentLength(): Long
    abstract fun contentType(): t_2?
    abstract fun source(): Ga.k_2

    // Type 0 closes the held resource; any other type closes the source quietly
    override fun close() {
        when (type) {
            // Any body built with type 0 must be a ResourceResponseBody, or this cast throws.
            0 -> (this as ResourceResponseBody).resourceRef.get().close()
            else -> b_2.c(source())
        }
    }

    companion object {
        @JvmStatic
        fun empty(): C_2 {
            val str = ""
            val charset = a_2.a
            val buffer = Ga.i_2()
            if (str.length < 0) {
                throw IllegalArgumentException("endIndex > string.length: " + 0 + " > " + str.length)
            }
            // For this charset the string is written directly; otherwise it is first encoded to
            // bytes. For the empty string neither path adds anything.
            if (charset == a_2.a) {
                buffer.N(0, str.length, str)
            } else {
                val bytes = str.substring(0, str.length).toByteArray(charset)
                buffer.H(bytes, 0, bytes.size)
            }
            // The result has no content type and wraps the buffer together with its b value.
            return C_2(null, buffer.b, buffer)
        }
    }
}
