/*
 * One cloud-registered flag in the "guide" group, read-only here and false until it is stored.
 */
package prefs

import preference.PreferenceModel

object GuidePrefs : PreferenceModel() {
    override val groupName = "guide"

    val needShowGuide by registerBooleanForCloud(false, "need_show_guide")
}
