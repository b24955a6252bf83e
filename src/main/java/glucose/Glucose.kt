/*
 * Turns stored mg/dL values into display text and back again, in the unit set in UnitSettings.
 * formatGlucose gives whole mg/dL or one-decimal mmol/L. formatGlucosePadded gives one decimal in
 * both units, with leading zeros. roundGlucose turns a value typed in the display unit back into
 * mg/dL.
 */
package glucose

import app.settings.UnitSettings
import java.math.BigDecimal
import java.math.RoundingMode

/*
 * Values are kept in mg/dL; unit 0 shows them in mmol/L (value / 18), unit 1 in mg/dL. The display is
 * capped at 35.0 mmol/L and 630 mg/dL.
 */

fun formatGlucose(value: Double): String {
    return if (UnitSettings.getGlucoseUnit() == 0) {
        // HALF_UP on the exact decimal: 126 / 18 = 7.0 gives "7.0", and 100 / 18 = 5.555… gives
        // "5.6".
        val glucoseMmol = BigDecimal.valueOf(value / 18).setScale(1, RoundingMode.HALF_UP).toDouble()
        (if (glucoseMmol > 35) 35 else glucoseMmol).toString()
    } else {
        // Rounds to a whole number, so 125.5 becomes 126.
        var glucoseMgDl = BigDecimal.valueOf(value).setScale(0, RoundingMode.HALF_UP).toInt()
        if (glucoseMgDl > 630) glucoseMgDl = 630
        glucoseMgDl.toString()
    }
}

fun formatGlucoseForUnit(value: Double): String {
    return formatGlucosePadded(value, UnitSettings.getGlucoseUnit())
}

fun formatGlucosePadded(value: Double, unit: Int): String {
    val maxMmol = 35.0
    val maxMgDl = 630.0
    val decimals = 1
    return if (unit == 0) {
        var rounded = BigDecimal.valueOf(value / 18).setScale(decimals, RoundingMode.HALF_UP).toDouble()
        if (rounded > maxMmol) rounded = maxMmol
        rounded.toString().padStart(3, '0')
    } else {
        var rounded = BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toDouble()
        if (rounded > maxMgDl) rounded = maxMgDl
        // Pads to at least four characters: 9 mg/dL becomes "9.0" and then "09.0".
        rounded.toString().padStart(4, '0')
    }
}

fun roundGlucose(value: Double, unit: Int): Double {
    if (unit == 1) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).toDouble()
    } else {
        // Here the input is in mmol/L, so 5.5 becomes 99.0 mg/dL.
        return BigDecimal.valueOf(value * 18).setScale(1, RoundingMode.HALF_UP).toDouble()
    }
}

fun roundGlucoseForUnit(value: Double): Double {
    return roundGlucose(value, UnitSettings.getGlucoseUnit())
}
