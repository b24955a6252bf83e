/*
 * Extension on millisecond times that zeroes the time of day using the default Calendar and time
 * zone.
 */
package dates

import java.util.Calendar

/** Midnight (local time) of the day of this time in ms. */
fun Long.atStartOfDay(): Long = Calendar.getInstance().apply {
    timeInMillis = this@atStartOfDay
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis
