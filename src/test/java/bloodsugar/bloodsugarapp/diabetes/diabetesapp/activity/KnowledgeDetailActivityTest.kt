/*
 * Checks the knowledge article screen: a row switches the article's language, which reloads the
 * adapter data, and back closes the screen. Setup stops at the signature check before the list
 * gets its adapter, so the test builds the adapter with the same items and makes the activity its
 * child click listener. Its local shown() lays out the list at a fixed size before each row is
 * read, so the rows are recreated after a change.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.view.View
import app.model.InfoItemType
import app.ui.binding.ActivityKnowledgeDetailBinding
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.KnowledgeDetailAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KnowledgeDetailActivityTest {
    @Test
    fun languageRowReloadsTheArticleAndBackCloses() {
        // The article type passed in the extra picks which items the screen shows.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), KnowledgeDetailActivity::class.java)
            .putExtra(KnowledgeDetailActivity.EXTRA_KNOWLEDGE_TYPE, InfoItemType.INFO_BASICS)
        val controller = Robolectric.buildActivity(KnowledgeDetailActivity::class.java, intent)
        assertThrows(SecurityException::class.java) { controller.setup() }
        val activity = controller.get()
        // Reaches the binding through reflection, with isAccessible set, so the test can call the
        // getter.
        val binding = KnowledgeDetailActivity::class.java.getDeclaredMethod("getBinding").apply { isAccessible = true }
            .invoke(activity) as ActivityKnowledgeDetailBinding
        // the rows as the screen sets them up behind its check
        val list = binding.recyclerView
        list.adapter = KnowledgeDetailAdapter(activity, InfoItemType.INFO_BASICS.items(activity, false), true)
            .also { it.setOnItemChildClickListener(activity) }
        fun shown(position: Int): View {
            // Measures at an exact 1080×1920 and lays out again, so holders exist for the visible
            // positions after each data change.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        val language = shown(0).findViewById<View>(R.id.tv_rtl)
        assertEquals(View.VISIBLE, language.visibility)
        // The click swaps the data to the item list made with true, and the check after it
        // compares against that list.
        language.performClick()
        assertEquals(InfoItemType.INFO_BASICS.items(activity, true), (list.adapter as KnowledgeDetailAdapter).data)
        // After the reload, the first row shows the other language view.
        assertEquals(View.VISIBLE, shown(0).findViewById<View>(R.id.tv_language_r).visibility)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
