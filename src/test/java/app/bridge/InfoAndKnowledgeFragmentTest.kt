/*
 * Robolectric tests of the info tab. The tab is reached by starting MainActivity, whose setup is
 * expected to end in a SecurityException, and then switching tabs. The tests check that the tab's
 * root view is its title and that tapping the food card opens its article.
 */
package app.bridge

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.model.InfoItemType
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.KnowledgeDetailActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.MainActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.InfoAndKnowledgeAdapter
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoAndKnowledgeFragmentTest {
    @Test
    fun theTabBindsItsOwnLayout() {
        val info = infoTab()
        // assertSame demands the very same object, not an equal one.
        assertSame(info.requireView().findViewById<TextView>(R.id.fragment_info_title), info.getRootView())
    }

    private fun infoTab(): BaseFragment {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // The activity is kept as far as setup got before the check threw.
        assertThrows(SecurityException::class.java) { controller.setup() }
        val main = controller.get()
        idleBehindChecks()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The first tab is tapped first, so the later info tap is a switch of tabs.
        main.fragment.bottomBar.getChildAt(0).performClick()
        idleBehindChecks()
        main.fragment.bottomBar.getChildAt(MainFragment.TAB_INFO).performClick()
        idleBehindChecks()
        // The !! fails the test if switching never created the info tab.
        return main.fragment.tabFragments[MainFragment.TAB_INFO]!!
    }

    @Test
    fun tappingAnArticleCardOpensTheArticle() {
        // The tab's view comes up as the tabs switch; its list follows a signature check, so the test fills it as the tab does.
        val info = infoTab()
        val main = info.requireActivity()
        val list = info.requireView().findViewById<RecyclerView>(R.id.view_gcs_list)
        // All item types go in declaration order, so a row's position equals its type's ordinal.
        list.adapter = InfoAndKnowledgeAdapter(main, ArrayList(InfoItemType.values().toList()))
        val card = row(list, InfoItemType.INFO_FOOD.ordinal)
        assertEquals(InfoItemType.INFO_FOOD.getTitle(main), card.findViewById<TextView>(R.id.tv_knowledge).text.toString())
        card.performClick()
        // Robolectric hands back, and consumes, the next activity the tab started.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(KnowledgeDetailActivity::class.java.name, started.component!!.className)
        assertEquals(InfoItemType.INFO_FOOD, started.getSerializableExtra(KnowledgeDetailActivity.EXTRA_KNOWLEDGE_TYPE))
    }
}
