/*
 * Tests settings sync and language choice on a plain Application. The remote helper builds the
 * payload that AppHelpers.applyStoredSetting reads: a JSON array with one string per SettingKey,
 * in declaration order. Each string is empty except at the given key, where it is a JSON object
 * mapping the key's name to [time, value]. The sync test shows the later write winning in each
 * direction, and that the return value reports the kept local value.
 */
package app.settings

import android.app.Application
import app.prefs.NotesPreferences
import app.prefs.Prefs
import app.util.AppHelpers
import core.AppContextHolder
import language.LocaleHelper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings.AppPrefs
import settings.AppSettings

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesTest {
    @Before
    fun setUp() = AppContextHolder.setAppContext(RuntimeEnvironment.getApplication())

    private fun remote(key: SettingKey, time: Long, value: Any): String {
        val entries = JSONArray()
        // For ChipItems at time t with "[\"old\"]", that slot holds {"ChipItems":[t,"[\"old\"]"]}
        // and every other slot is "".
        for (k in SettingKey.values()) entries.put(if (k == key) JSONObject().put(k.name, JSONArray().put(time).put(value)).toString() else "")
        return entries.toString()
    }

    @Test
    fun syncKeepsTheLastWrittenValue() {
        NotesPreferences.instance.saveNotes("[\"local\"]")
        val changed = SettingKey.ChipItems.timestamp()
        // A remote value 1 ms older than the local change is ignored. The returned JSON maps the
        // key to an array whose index 1 holds the kept value.
        val kept = AppHelpers.applyStoredSetting(remote(SettingKey.ChipItems, changed - 1, "[\"old\"]"), SettingKey.ChipItems)
        assertEquals("[\"local\"]", Prefs.notes)
        assertEquals("[\"local\"]", JSONObject(kept).getJSONArray("ChipItems").getString(1))
        // A remote value 60 seconds newer replaces the local notes.
        AppHelpers.applyStoredSetting(remote(SettingKey.ChipItems, changed + 60_000, "[\"new\"]"), SettingKey.ChipItems)
        assertEquals("[\"new\"]", AppPrefs.getNotes())
        AppHelpers.applyStoredSetting(remote(SettingKey.HasRated, System.currentTimeMillis() + 60_000, true), SettingKey.HasRated)
        assertTrue(Prefs.getRateShown())
        // With an empty payload the local Default value comes back, which is the default glucose
        // range.
        val local = JSONObject(AppHelpers.applyStoredSetting("", SettingKey.Default)).getJSONArray("Default")
        assertEquals(GlucoseRangeSettings.getDefaultRange(), local.getString(1))
    }

    @Test
    fun languageIsTheSavedOneElseTheSystemOne() {
        // -1 means that no language is saved, so the locale falls back to the system one.
        assertEquals(-1, AppSettings.languageIndex)
        assertEquals(LocaleHelper.getSystemLocale(), LanguageManager.locale)
        AppSettings.languageIndex = LanguageManager.languages.indexOf(LanguageManager.arabic)
        assertEquals(LanguageManager.arabic.locale, LanguageManager.appLocale)
        assertTrue(LanguageManager.isRtl(RuntimeEnvironment.getApplication()))
    }
}
