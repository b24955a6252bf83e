/*
 * Runs one of three callback bodies, chosen by the integer kind fixed at construction, and casts
 * the stored target to the activity type that body expects. Kinds 0 and 1 ignore the argument.
 * Every other kind reads the argument as a Boolean and either starts the history screen for a
 * result or sets a pending-open flag on the history adapter.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.FeedbackActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GuideLanguageActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.HistoryActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.HistoryListAdapter

/**
 * Single-argument callback; [kind] selects which body runs against [target].
 */
class ActionLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = target as FeedbackActivity
                activity.onBackPressed()
                Unit
            }
            1 -> {
                val activity = target as GuideLanguageActivity
                activity.openNewGuide(true)
                Unit
            }
            else -> {
                // Any kind other than 0 or 1 reaches this branch, so the argument must be a
                // non-null Boolean or the cast throws.
                val rateRequested = value as Boolean
                if (!rateRequested) {
                    val activity = target as Activity
                    val intent = Intent(activity, HistoryActivity::class.java)
                    intent.putExtra(StringDecoder.decode("", ""), false)
                    activity.startActivityForResult(intent, 111)
                } else {
                    HistoryListAdapter.openHistoryPending = true
                }
                Unit
            }
        }
    }
}
