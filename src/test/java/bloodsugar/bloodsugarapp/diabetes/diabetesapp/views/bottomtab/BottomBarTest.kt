package bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.bottomtab

import android.app.Application
import app.tab.TrackerViewModel
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BottomBarTest {
    @Test
    fun tappingTabSelectsItAndReportsThePreviousOne() {
        val context = RuntimeEnvironment.getApplication()
        val bar = BottomBar(context, null)
        val tabs = (0..2).map {
            TrackerViewModel(context, R.drawable.ic_tab_info_selected, R.drawable.ic_tab_info, "tab $it").apply { setSelectedPos(1) }
        }
        tabs.forEach { bar.addItem(it) }
        val selections = ArrayList<Pair<Int, Int>>()
        bar.setOnTabSelectedListener(object : BottomBar.OnTabSelectedListener {
            override fun onTabSelected(position: Int, prePosition: Int) {
                selections.add(position to prePosition)
            }
        })
        assertEquals(1, bar.currentItem)
        tabs[2].performClick()
        tabs[2].performClick()
        assertEquals(listOf(2 to 1), selections)
        assertTrue(tabs[2].isSelected && !tabs[1].isSelected)
    }
}
