/*
 * Checks that the unit screen hides Save until a unit is picked, and that saving the second unit
 * stores 1 in UnitSettings and closes the screen.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.view.View
import app.settings.UnitSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlucoseUnitActivityTest {
    @Test
    fun choosingMgdlAndSavingStoresTheUnit() {
        val activity = Robolectric.buildActivity(GlucoseUnitActivity::class.java).setup().get()
        val binding = activity.binding
        assertEquals(View.GONE, binding.saveButton.visibility)
        binding.secondUnitLayout.performClick()
        // The picked row's check mark is shown at full opacity.
        assertEquals(1.0f, binding.secondUnitCheck.alpha)
        assertEquals(View.VISIBLE, binding.saveButton.visibility)
        binding.saveButton.performClick()
        assertEquals(1, UnitSettings.unit)
        assertTrue(activity.isFinishing)
    }
}
