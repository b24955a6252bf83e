package common

import app.startup.StringDecoder
import dates.atStartOfDay

object AppUtils {
    fun decode(value: String, key: String) = StringDecoder.decode(value, key)

    fun toDayStart(time: Long) = time.atStartOfDay()
}
