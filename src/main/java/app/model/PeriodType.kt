/*
 * Declared in ascending order, so the ordinal runs from DAYS_3 at 0 to ALL at 4.
 */
package app.model

/** The spans the tracker averages over, counted back from the newest reading. */
enum class PeriodType {
    DAYS_3, DAYS_7, DAYS_30, DAYS_365, ALL
}
