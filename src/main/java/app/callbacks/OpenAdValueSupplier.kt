/*
 * Supplies a value chosen by kind. Kind 0 tests whether the activity's ad type equals a decoded
 * string, the reverse of ActivitySupplier's kind 0. Kinds 1 to 3 forward to static helpers. Other
 * kinds build a MenuActionHandler for a settings fragment.
 */
package app.callbacks

import app.signin.MenuActionHandler
import app.bridge.SettingsFragment
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.OpenAdLoadingActivity
import com.inmobi.media.Gc
import com.inmobi.media.Nc
import com.inmobi.media.Ql

class OpenAdValueSupplier(val target: Any, val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                (target as OpenAdLoadingActivity).adType.value == (StringDecoder.i("", ""))
            }
            1 -> Gc.a(target as Gc)
            2 -> Nc.c(target as Nc)
            3 -> Ql.e(target as Ql)
            else -> {
                MenuActionHandler(target as SettingsFragment)
            }
        }
    }
}
