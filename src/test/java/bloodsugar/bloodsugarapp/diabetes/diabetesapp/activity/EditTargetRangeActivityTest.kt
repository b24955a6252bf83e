/*
 * Checks the target range settings screen: its tip banner, the per-condition switches saved in
 * GlucoseRangeSettings.openState, and the range dialog that the header row opens. The list is
 * measured and laid out by hand so its rows exist, and the main looper is advanced so their setup
 * runs. The test then feeds a bad range through TargetRangeUtils.applyRangeState and reads the
 * save control's state from the dialog that is still open.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.view.View
import android.os.Looper
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import app.settings.GlucoseRangeSettings
import app.targetrange.TargetRangeUtils
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import model.ConditionType
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditTargetRangeActivityTest {
    @Test
    fun rangesScreenTogglesAConditionAndOpensTheRangeDialog() {
        val activity = Robolectric.buildActivity(EditTargetRangeActivity::class.java).setup().get()
        val tip = activity.binding.tipLayout
        assertEquals(View.VISIBLE, tip.visibility)
        // The action text dismisses the tip banner.
        activity.binding.actionText.performClick()
        assertEquals(View.GONE, tip.visibility)
        val list = activity.binding.recyclerView
        // Measures and lays out the list by hand, because Robolectric draws no frame on its own;
        // 4000 px tall leaves room for every row.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Runs the posted and delayed work that fills the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val header = list.getChildAt(0)
        // The header row shows the default target range in mmol/L.
        assertEquals("4.0 ~ 5.5", header.findViewById<AppCompatTextView>(R.id.ac_tv_range_1).text.toString())
        // the third condition (after a meal, 1 h) starts switched on: switching it off is stored
        val row = list.getChildAt(3).findViewById<SwitchCompat>(R.id.sc_condition)
        assertTrue(row.isChecked)
        row.performClick()
        // openState is a JSON array of booleans, one per condition, and the toggle writes to it at
        // once.
        assertFalse(JSONArray(GlucoseRangeSettings.openState).getBoolean(2))
        header.findViewById<View>(R.id.cl_target).performClick()
        // TargetRangeUtils.activeDialog holds the dialog that the header click just opened.
        val dialog = TargetRangeUtils.activeDialog!!
        assertTrue(dialog.isShowing)
        val low = dialog.findViewById<AppCompatEditText>(R.id.input_low)
        assertEquals("4.0", low.text.toString())
        // low above target: the range is refused and saving is disabled
        assertTrue(TargetRangeUtils.applyRangeState(activity, low.rootView, "9.0", "5.5", "7.0", ConditionType.DEFAULT))
        // A refused range leaves the dialog's save control unclickable.
        assertFalse(dialog.findViewById<View>(R.id.save).isClickable)
    }
}
