/*
 * Maps a reading's stage to a color resource and a label. stageText joins that label with a
 * condition name by indexing ConditionType.values() directly, so 0 names ALL and an index past
 * AFTER_EXERCISE throws. For example, NORMAL with 2 gives the normal label, " · ", and the fasting
 * name.
 */
package model

import android.content.Context
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R

/** Where a value falls in its condition's target range [low, target, high]. */
enum class RangeStage(private val colorId: Int, private val labelId: Int) {
    LOW(R.color.stage_low, R.string.stage_low),
    NORMAL(R.color.chart_gradient_normal, R.string.stage_normal),
    PRE_DIABETES(R.color.chart_gradient_elevated, R.string.stage_pre_diabetes),
    DIABETES(R.color.chart_gradient_high, R.string.stage_diabetes);

    /**
     * Returns a resource id, not a color, so resolve it through a context.
     */
    fun colorRes(): Int = colorId

    fun getLabel(context: Context): String = context.getString(labelId)

    /** The stage and the condition ([condition] is a ConditionType ordinal) of a reading. */
    fun stageText(context: Context, condition: Int): String =
        getLabel(context) + " · " + context.getString(ConditionType.values()[condition].nameRes)
}
