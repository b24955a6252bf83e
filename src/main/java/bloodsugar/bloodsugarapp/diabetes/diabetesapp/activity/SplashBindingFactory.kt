/*
 * Builds the splash ProgressFrameBinding by looking up five child views under the content root in
 * a fixed order: a FrameLayout, two ImageViews, a LottieAnimationView and a ProgressBar. The first
 * missing view stops the chain, and the thrown NullPointerException names that view's resource.
 * The container, second image and progress bar go into the binding, and the root must be a
 * ConstraintLayout or the cast fails.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import app.util2.AppHelper
import app.ui.binding.ProgressFrameBinding
import app.startup.StringDecoder
import support.ViewLookup

class SplashBindingFactory : (ComponentActivity) -> ProgressFrameBinding {
    override fun invoke(activity: ComponentActivity): ProgressFrameBinding {
        val view: View = AppHelper.getContentRootView(activity)
        // id tracks the lookup in progress, so the error message names whichever view was missing.
        var id = 2131296773
        val container = ViewLookup.findChildViewById(2131296773, view) as FrameLayout?
        if (container != null) {
            id = 2131296791
            if (ViewLookup.findChildViewById(2131296791, view) as ImageView? != null) {
                id = 2131296793
                val imageView = ViewLookup.findChildViewById(2131296793, view) as ImageView?
                if (imageView != null) {
                    id = 2131296848
                    if (ViewLookup.findChildViewById(2131296848, view) as LottieAnimationView? != null) {
                        id = 2131296987
                        val progressBar = ViewLookup.findChildViewById(2131296987, view) as ProgressBar?
                        if (progressBar != null) {
                            view as ConstraintLayout
                            return ProgressFrameBinding(container, imageView, progressBar)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }
}
