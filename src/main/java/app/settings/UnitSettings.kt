package app.settings

import preference.PreferenceModel

object UnitSettings : PreferenceModel() {
    override val groupName = "unit"

    /**
     * 指定血糖值单位
     *
     * 0: mg/dL
     * 1: mmol/L
     */
    var unit by registerInt("unit", true)
    /**
     * Every value other than 0 gives the mmol/L label.
     */
    fun getUnitLabel() = if (unit == 0) R.string.mgdl else R.string.mmoll
}
