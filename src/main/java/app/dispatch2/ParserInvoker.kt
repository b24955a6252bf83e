/*
 * Holds a parser, a Kl instance and two r_2 references, and on invoke passes them to Kl.a in a
 * different order from the constructor: parser, height, Kl, width.
 */
package app.dispatch2

import com.inmobi.media.Kl
import org.xmlpull.v1.XmlPullParser

class ParserInvoker(
    private val parser: XmlPullParser?,
    private val widthParsingStateBehavior: Kl?,
    private val heightRef: kotlin.jvm.internal.r_2?,
    private val widthRef: kotlin.jvm.internal.r_2?) : Function0<Any?> {
    override fun invoke(): Any? {
        return Kl.a(parser, heightRef, widthParsingStateBehavior, widthRef)
    }
}
