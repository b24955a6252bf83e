/*
 * Returns one of several zero-argument results chosen by kind, computed from an untyped target.
 * Kind 0 tests whether the open-ad activity's ad type differs from a decoded string. Kinds 1 to 4
 * forward to static helpers on the target's own type. Any other kind builds a view binding from a
 * settings fragment's root view. Each kind must be paired with a target of the matching type, or
 * the cast throws ClassCastException.
 */
package app.callbacks

import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bridge.SettingsFragment
import app.startup.StringDecoder
import app.ui.binding.ContainerScrollBinding
import app.views.ViewFinder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.OpenAdLoadingActivity
import com.inmobi.media.A0_2
import com.inmobi.media.Gc
import com.inmobi.media.Ql
import com.inmobi.media.l1_2
import com.peppa.widget.setting.view.ContainerView

class ActivitySupplier(val target: Any, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as OpenAdLoadingActivity).adType.value != (StringDecoder.i("", ""))
            }
            1 -> A0_2.b(target as A0_2)
            2 -> Gc.b(target as Gc)
            3 -> Ql.a(target as Ql)
            4 -> l1_2.a(target as l1_2)
            else -> {
                // A fragment that has no view yet yields null instead of a binding, so callers
                // must handle a null result for this kind.
                val rootView = (target as SettingsFragment).view ?: return null
                val layout = rootView as ConstraintLayout
                val containerView = ViewFinder.findChildViewById(2131296643, rootView) as ContainerView?
                if (containerView != null) {
                    val containerScrollView = ViewFinder.findChildViewById(2131297095, rootView) as ScrollView?
                    if (containerScrollView != null) {
                        return ContainerScrollBinding(
                            layout,
                            containerView,
                            containerScrollView
                        )
                    }
                }
                // Reports the id of the first child view that could not be found
                throw NullPointerException(
                    StringDecoder.i("", "").plus(
                        rootView.resources.getResourceName(
                            if (containerView == null) 2131296643 else 2131297095
                        )
                    )
                )
            }
        }
    }
}
