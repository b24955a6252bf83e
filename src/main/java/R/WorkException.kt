/*
 * Base exception for work failures, with version conflicts as a separately catchable subtype.
 */
package R

open class WorkException(message: String?) : Exception(message)

class VersionConflictException(message: String?) : WorkException(message)
