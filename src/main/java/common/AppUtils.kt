package common

import app.startup.StringDecoder
import java.util.Calendar

object AppUtils {
    fun decode(value: String, key: String) = StringDecoder.decode(value, key)

    // Midnight (local time) of the day holding [time]
    fun toDayStart(time: Long): Long = Calendar.getInstance().run {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }
}
