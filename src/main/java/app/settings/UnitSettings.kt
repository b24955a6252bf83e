package app.settings

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import preference.PreferenceModel

object UnitSettings : PreferenceModel() {
    override val groupName = "unit"

    /**
     * 指定血糖值单位
     *
     * 0: mmol/L
     * 1: mg/dL
     */
    var unit by registerInt("unit", true)
    fun getGlucoseUnit() = unit
    fun setGlucoseUnit(value: Int) { unit = value }
    /**
     * Every value other than 0 gives the mg/dL label.
     */
    fun getUnitLabel() = if (unit == 0) R.string.mmoll else R.string.mgdl
}
