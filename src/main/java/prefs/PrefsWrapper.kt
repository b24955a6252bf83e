/*
 * Passes every SharedPreferences call through. Each edit() call wraps a fresh underlying editor,
 * which also forwards every call and is exposed as editor.
 */
package prefs

import android.content.SharedPreferences

/**
 * SharedPreferences whose editor keeps the wrapped editor at hand.
 */
class PrefsWrapper(@JvmField val sharedPreferences: SharedPreferences) : SharedPreferences by sharedPreferences {
    override fun edit(): SharedPreferences.Editor = WrappedEditor(sharedPreferences.edit())

    class WrappedEditor(@JvmField val editor: SharedPreferences.Editor) : SharedPreferences.Editor by editor
}
