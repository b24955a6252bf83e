/*
 * Robolectric tests of the glucose unit and range rules; AppContextHolder gets the test
 * application before each test. The first test expects unit 0, the starting one, to show mmol/L
 * and unit 1 to show mg/dL. The second maps readings to a RangeStage for each ConditionType, both
 * before and after the ranges are changed.
 */
package records

import app.settings.GlucoseRangeSettings
import app.settings.UnitSettings
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import com.bloodsugar.database.local.UserRecord
import core.AppContextHolder
import glucose.formatGlucose
import glucose.formatGlucosePadded
import glucose.roundGlucose
import glucose.roundGlucoseForUnit
import model.ConditionType
import model.RangeStage
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlucoseRulesTest {
    @Before
    fun setContext() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication())
    }

    @Test
    fun unitZeroIsMmolAndOneIsMgdl() {
        assertEquals(R.string.mmoll, UnitSettings.getUnitLabel())
        // The expected values keep a ratio of 18 (99 → "5.5", 4.5 → 81, 5.5 → 99). 700 gives
        // "35.0", not 38.9, so the display stops at 35.0, the same cap as the "630" expected for
        // mg/dL below.
        assertEquals("5.5", formatGlucose(99.0))
        assertEquals(81.0, roundGlucose(4.5, 0), 0.0)
        assertEquals(99.0, roundGlucoseForUnit(5.5), 0.0)
        assertEquals("35.0", formatGlucosePadded(700.0, 0))

        UnitSettings.setGlucoseUnit(1)
        assertEquals(R.string.mgdl, UnitSettings.getUnitLabel())
        assertEquals("100", formatGlucose(99.5))
        assertEquals("630", formatGlucose(700.0))
        assertEquals(99.5, roundGlucoseForUnit(99.5), 0.0)
    }

    @Test
    fun stageFollowsTheConditionsRange() {
        UnitSettings.unit = 1
        fun stage(value: Double, type: ConditionType) = UserRecord(value, type.ordinal - 1).rangeStage()
        // DEFAULT bounds as expected here: 71 is LOW, 72 NORMAL, 99 PRE_DIABETES and 126 DIABETES,
        // so each bound falls in the higher stage.
        assertEquals(RangeStage.LOW, stage(71.0, ConditionType.DEFAULT))
        assertEquals(RangeStage.NORMAL, stage(72.0, ConditionType.DEFAULT))
        assertEquals(RangeStage.PRE_DIABETES, stage(99.0, ConditionType.DEFAULT))
        assertEquals(RangeStage.DIABETES, stage(126.0, ConditionType.DEFAULT))
        assertEquals(RangeStage.NORMAL, stage(130.0, ConditionType.AFTER_MEAL_1H))

        GlucoseRangeSettings.default = "[60,80,100]"
        assertEquals(RangeStage.DIABETES, stage(110.0, ConditionType.FASTING))
        ConditionType.updateState(ConditionType.FASTING, true)
        assertEquals(RangeStage.PRE_DIABETES, stage(110.0, ConditionType.FASTING))
        ConditionType.updateState(ConditionType.AFTER_MEAL_1H, true)
        assertEquals(RangeStage.DIABETES, stage(130.0, ConditionType.AFTER_MEAL_1H))
    }
}
