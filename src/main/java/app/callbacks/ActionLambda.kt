package app.callbacks

import android.app.Activity
import android.content.Intent
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.FeedbackActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GuideLanguageActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.HistoryActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.HistoryListAdapter
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ff
import com.inmobi.media.Jc
import com.inmobi.media.W_2
import com.inmobi.media.c6_2
import com.inmobi.media.ee
import com.inmobi.media.gi
import com.inmobi.media.h1_2
import com.inmobi.media.l1_2
import com.inmobi.media.la_2
import com.inmobi.media.t7_2
import com.inmobi.media.ve

/**
 * Single-argument callback; [kind] selects which body runs against [target].
 */
class ActionLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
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
            2 -> Jc.f(target as Jc, p1 as InMobiNative)
            3 -> ee.a(target as ve, p1 as Short)
            4 -> h1_2.a(target as l1_2, p1 as W_2)
            5 -> la_2.a(target as la_2, p1 as c6_2)
            6 -> t7_2.a(target as Ff, p1 as gi)
            else -> {
                val p1Bool = p1 as Boolean
                if (!p1Bool) {
                    val activity = target as Activity
                    val intent = Intent(activity, HistoryActivity::class.java)
                    intent.putExtra(StringDecoder.decode("", ""), false)
                    activity.startActivityForResult(intent, 111)
                } else {
                    HistoryListAdapter.openPending = true
                }
                Unit
            }
        }
    }
}
