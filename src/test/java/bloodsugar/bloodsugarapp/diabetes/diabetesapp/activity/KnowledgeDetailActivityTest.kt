package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.view.View
import app.model.InfoItemType
import app.ui.binding.DetailBinding2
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
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), KnowledgeDetailActivity::class.java)
            .putExtra(KnowledgeDetailActivity.EXTRA_KNOWLEDGE_TYPE, InfoItemType.INFO_BASICS)
        val controller = Robolectric.buildActivity(KnowledgeDetailActivity::class.java, intent)
        assertThrows(SecurityException::class.java) { controller.setup() }
        val activity = controller.get()
        val binding = KnowledgeDetailActivity::class.java.getDeclaredMethod("getBinding").apply { isAccessible = true }
            .invoke(activity) as DetailBinding2
        val languageRow = View(activity).apply { id = R.id.tv_rtl }
        activity.onItemChildClick(KnowledgeDetailAdapter(activity, ArrayList(), true), languageRow, 0)
        val rows = (binding.recyclerView.adapter as KnowledgeDetailAdapter).data
        assertEquals(InfoItemType.INFO_BASICS.items(activity, true), rows)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
