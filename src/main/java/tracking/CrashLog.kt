/*
 * Exposes the ErrorLogger object through a static field.
 */
package tracking

import logging.ErrorLogger

object CrashLog {
    @JvmField
    val instance = ErrorLogger
}
