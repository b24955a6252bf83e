/*
 * Wraps navigateNext as a function for lifecycle.withResumed in onResume.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

class SplashNavigateAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        SplashActivity.navigateNext(activity)
    }
}
