package app.bridge

import android.app.AlertDialog as PlatformDialog
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.text.UnitClickListener
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GlucoseUnitActivity
import com.bloodsugar.database.local.Dao
import com.bloodsugar.database.local.UserRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    /** The settings tab, added to a screen of its own: it checks the app's signature before it builds its list. */
    private fun settingsTab(): SettingsFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val settings = SettingsFragment()
        assertThrows(SecurityException::class.java) {
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        }
        return settings
    }

    @Test
    fun unitsRowOpensTheUnitScreen() {
        val settings = settingsTab()
        UnitClickListener(settings).onClick()
        val next = shadowOf(settings.requireActivity()).nextStartedActivity
        assertEquals(GlucoseUnitActivity::class.java.name, next.component!!.className)
        // the menu's actions run behind the same check
        assertThrows(SecurityException::class.java) { settings.launchPicker(R.id.action_language) }
    }

    @Test
    fun clearDataAsksThenDeletesEveryRecord() {
        Dao.insertOrReplaceRecord(UserRecord(1L, 1_000L, 100.0, 0, ""))
        val settings = settingsTab()
        settings.handleClear()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(1, Dao.loadAllData(false).size)
        dialog.getButton(PlatformDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Dao.loadAllData(false).isEmpty())
    }
}
