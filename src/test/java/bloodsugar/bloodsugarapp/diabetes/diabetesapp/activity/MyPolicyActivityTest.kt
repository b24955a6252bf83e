/*
 * Checks that the policy screen loads the URL passed in PolicyActivity.EXTRA_URL into its WebView,
 * titles its toolbar with the privacy policy string, and closes when the toolbar's navigation icon
 * is tapped.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.content.Intent
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import industries.deepthought.core.activity.PolicyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyPolicyActivityTest {
    @Test
    fun policyPageShowsThePageUnderItsTitleAndGoesBack() {
        val url = "https://policy.example/privacypolicy.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), MyPolicyActivity::class.java).putExtra(PolicyActivity.EXTRA_URL, url)
        val activity = Robolectric.buildActivity(MyPolicyActivity::class.java, intent).setup().get()
        // Robolectric's WebView records the last loaded URL instead of fetching it.
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.wv_policy)).lastLoadedUrl)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar_policy)
        assertEquals(activity.getString(R.string.privacy_policy), toolbar.title.toString())
        // the navigation icon goes back
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(activity.isFinishing)
    }

}
