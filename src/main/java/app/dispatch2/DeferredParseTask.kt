package app.dispatch2

import com.inmobi.media.Hg
import com.inmobi.media.Kl
import com.inmobi.media.M0_2
import com.inmobi.media.e_2
import org.xmlpull.v1.XmlPullParser

class DeferredParseTask(private val param0: Any?,
                        private val param1: Any?,
                        private val param2: Any?,
                        private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        if (kind == 0) {
            return Kl.b(param0 as XmlPullParser?, param1 as Kl?, param2 as kotlin.jvm.internal.r_2?)
        }
        return e_2.a(param0 as Function0<Boolean>?, param1 as M0_2?, param2 as Hg?)
    }
}
