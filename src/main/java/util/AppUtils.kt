/*
 * Passthroughs to decoding, day start and glucose formatting, plus decimal rounding.
 */
package util

import app.startup.StringDecoder
import dates.atStartOfDay
import glucose.formatGlucose
import java.math.BigDecimal
import java.math.RoundingMode

object AppUtils {
    fun decode(value: String, key: String) = StringDecoder.decode(value, key)

    fun toDayStart(time: Long) = time.atStartOfDay()

    /** A value kept in mg/dL, in the unit chosen for display. */
    fun formatBloodSugar(value: Double) = formatGlucose(value)

    /**
     * Rounds half up on the decimal form: 2.675 to 2 places gives "2.68", and the result is never
     * in exponent form.
     */
    fun formatDecimals(value: Double, decimals: Int): String =
        BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString()
}
