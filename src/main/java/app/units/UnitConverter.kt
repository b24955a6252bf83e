/*
 * Unit 0 divides by 18, so 180 becomes 10.0. Unit 1 or any other value passes through unchanged.
 */
package app.units

object UnitConverter {
    /** A value kept in mg/dL, in [unit]: 0 is mmol/L, 1 is mg/dL. */
    @JvmStatic
    fun convert(value: Double, unit: Int): Float = (if (unit == 0) value / 18 else value).toFloat()
}
