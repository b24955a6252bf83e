package tracking

import logging.ErrorLogger

object EventLogger {
    @JvmField
    val instance = ErrorLogger
}
