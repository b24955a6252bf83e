/*
 * Defers one of two static calls until invoked and returns that call's result unchanged. Kind 0
 * passes the three stored values, parser first, to Kl.b; any other kind passes them to e_2.a.
 */
package app.dispatch2

import com.inmobi.media.Hg
import com.inmobi.media.Kl
import com.inmobi.media.M0_2
import com.inmobi.media.e_2
import org.xmlpull.v1.XmlPullParser

class DeferredParseTask(private val first: Any?,
                        private val second: Any?,
                        private val third: Any?,
                        private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        if (kind == 0) {
            return Kl.b(first as XmlPullParser?, second as Kl?, third as kotlin.jvm.internal.r_2?)
        }
        return e_2.a(first as Function0<Boolean>?, second as M0_2?, third as Hg?)
    }
}
