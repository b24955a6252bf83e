/*
 * Robolectric tests of the settings tab, each starting from a tab added to a bare
 * AppCompatActivity, where the add is expected to throw SecurityException. They cover the
 * binding's root across a detach and attach, the units row and the clear-data dialog. They also
 * cover which screen or handler each list row reaches, both signed out and signed in.
 */
package app.bridge

import android.app.AlertDialog as PlatformDialog
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.AccountRowClickListener
import app.list.SettingsItem
import app.list.SettingsSection
import app.signin.AccountBottomSheetDialog
import app.signin.MenuActionHandler
import app.signin.UserSyncInfo
import app.text.UnitClickListener
import app.userdata.UserDataHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GlucoseUnitActivity
import com.bloodsugar.database.local.Dao
import com.bloodsugar.database.local.UserRecord
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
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
        // The host is a plain AppCompatActivity, so its setup is expected to finish normally.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val settings = SettingsFragment()
        assertThrows(SecurityException::class.java) {
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        }
        // The fragment keeps the view it made before the check threw.
        return settings
    }

    @Test
    fun aNewViewOfTheTabGetsItsOwnBinding() {
        val settings = settingsTab()
        assertSame(settings.requireView(), settings.getBinding()!!.root)
        // the view came up behind the check, so the manager never counts it as created: the test ends it as the manager does
        settings.onDestroyView()
        val manager = settings.parentFragmentManager
        // Detaching and then attaching makes the fragment build a second view, and the attach
        // throws at the same check.
        manager.beginTransaction().detach(settings).commitNow()
        assertThrows(SecurityException::class.java) { manager.beginTransaction().attach(settings).commitNow() }
        // The binding follows the new view rather than keeping the first one.
        assertSame(settings.requireView(), settings.getBinding()!!.root)
    }

    @Test
    fun unitsRowOpensTheUnitScreen() {
        val settings = settingsTab()
        UnitClickListener(settings).onClick()
        val next = shadowOf(settings.requireActivity()).nextStartedActivity
        // nextStartedActivity consumes the intent, so a later call sees only newer starts.
        assertEquals(GlucoseUnitActivity::class.java.name, next.component!!.className)
        // the menu's actions run behind the same check
        assertThrows(SecurityException::class.java) { settings.launchPicker(R.id.action_language) }
    }

    @Test
    fun clearDataAsksThenDeletesEveryRecord() {
        // One record with id 1 at time 1000, so the deletion has something to remove.
        Dao.insertOrReplaceRecord(UserRecord(1L, 1_000L, 100.0, 0, ""))
        val settings = settingsTab()
        settings.handleClear()
        // The cast throws if the dialog shown is not the appcompat AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Nothing is deleted before the user answers.
        assertEquals(1, Dao.loadAllData(false).size)
        // The platform constant serves as the button id for the appcompat dialog.
        dialog.getButton(PlatformDialog.BUTTON_POSITIVE).performClick()
        // Runs whatever the click queued on the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Dao.loadAllData(false).isEmpty())
    }

    @Test
    fun eachRowStartsWhatItNamesAndTheLanguageRowReachesTheMenu() {
        val settings = settingsTab()
        val list = settings.getBinding()!!.containerView
        // The sections are built by hand with their listeners attached, rather than taken from the
        // tab.
        val account = SettingsSection().apply { onClick = AccountRowClickListener(settings, 1); addItem(UserSyncInfo(R.id.listView9)) }
        val rows = SettingsSection().apply {
            addItem(SettingsItem(R.id.listView4).apply { onClick = SyncClickListener(settings, 0) })
            addItem(SettingsItem(R.id.listView3).apply { onClick = NotificationsClickListener(settings, 0) })
            addItem(SettingsItem(R.id.listView7).apply { onClick = CallbackAdapter(settings, 0) })
            addItem(SettingsItem(R.id.listView1).apply { onClick = BatteryClickListener(settings, 0) })
            // No listener is set on this row, yet its tap still reaches the menu handler, as the
            // stack-trace check below shows.
            addItem(SettingsItem(R.id.action_language))
        }
        list.setGroups(listOf(account, rows))
        list.setHost(settings)
        list.notifyDataChanged()
        fun tapRow(id: Int) = list.findViewById<View>(id).performClick()
        // Each tap is followed by reading its own started intent, so the three actions line up
        // with the list below.
        val started = listOf(R.id.listView3, R.id.listView7, R.id.listView1).map {
            tapRow(it)
            shadowOf(settings.requireActivity()).nextStartedActivity.action
        }
        val system = listOf(Settings.ACTION_APP_NOTIFICATION_SETTINGS, Settings.ACTION_DISPLAY_SETTINGS, Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        assertEquals(system, started)
        val menuFailure = assertThrows(SecurityException::class.java) { tapRow(R.id.action_language) }
        // The failing frame's class shows that the tap got as far as MenuActionHandler.
        assertTrue(menuFailure.stackTrace.any { it.className == MenuActionHandler::class.java.name })
        // signed out, the sign-in row starts the Google sign-in
        tapRow(R.id.listView4)
        assertNotNull(settings.progressDialog)
        // signed in, the account section opens the account sheet and the sign-in row syncs now
        FirebaseAuth.account = FirebaseUser("uid-1", "Ann", "ann@example.com", null, emptyList())
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        // the sheet checks the signature as it is made
        val sheetFailure = assertThrows(SecurityException::class.java) { (list.findViewById<View>(R.id.listView9).parent as View).performClick() }
        assertTrue(sheetFailure.stackTrace.any { it.className == AccountBottomSheetDialog::class.java.name })
        tapRow(R.id.listView4)
        // Waits until UserDataHelper reports a sync status of 2.
        awaitMain { UserDataHelper.loadSyncStatus().status == 2 }
        FirebaseAuth.account = null
    }
}
