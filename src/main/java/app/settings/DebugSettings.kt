/*
 * Declares a PreferenceModel singleton in the "debug" group whose delegated properties are debug
 * and experiment switches, each registered with a default value and a key string.
 */
package app.settings

import preference.PreferenceModel

object DebugSettings : PreferenceModel() {

    override val groupName: String get() = "debug"

    /**
     * The only entry registered through plain register, with an empty-string default where the
     * others take booleans or ints.
     */
    var debugConfig by register("", "debug_config")
    var openABTest by registerBooleanForCloud(false, "openABTest")
    var defaultUseEnglish by registerBooleanForCloud(false, "defaultUseEnglish")
    var alwaysShowRate by registerBooleanForCloud(false, "alwaysShowRate")
    var alwaysShowFaqTip by registerBooleanForCloud(false, "alwaysShowFaqTip")
    var shareUseText1 by registerBooleanForCloud(false, "shareUseText1")
    var alwaysShowGuide by registerBooleanForCloud(false, "alwaysShowGuide")
    var skipEditAd by registerBooleanForCloud(false, "skipEditAd")
    var openABDebug by registerBooleanForCloud(false, "openABDebug")
    var isselectGuideLayoutAB by registerBooleanForCloud(false, "isselectGuideLayoutAB")
    /**
     * These four ad switches default to true, while every other registerBooleanForCloud entry here
     * defaults to false.
     */
    var splashAdisshow by registerBooleanForCloud(true, "splashAdisshow")
    var guideendAdisshow by registerBooleanForCloud(true, "guideendAdisshow")
    var readAdisshow by registerBooleanForCloud(true, "readAdisshow")
    var recordAdisshow by registerBooleanForCloud(true, "recordAdisshow")
    var refillAdDelay by registerBooleanForCloud(false, "refillAdDelay")
    /**
     * From here on the key strings differ from the property names, so anything reading these
     * values by key must use the key, not the property name.
     */
    var isFullNativeMockFail by registerBooleanForCloud(false, "debug_mock_fn_fail")
    var isFullNativeDelayLoad by registerBooleanForCloud(false, "debug_mock_fn_delay_load")
    var debugAdjust by registerInt("debug_adjust")
    var debugOpenAdStyle by registerInt("debug_openad_style")
    var debugSplashFirstFullFail by registerBooleanForCloud(false, "debug_splash_first_full_fail")
    var debugSplashTwoUIExpType by registerInt("debug_splash_two_ui_enable")

}
