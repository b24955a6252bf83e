package app.bridge

import app.prefs.Prefs
import com.bloodsugar.database.local.UserRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshViewCoroutine(
    val fragment: TrackerFragment,
    val refresh: Boolean
) {
    suspend fun invokeSuspend() {
            val list = (fragment.requireParentFragment() as MainFragment).loadUserRecords(false)
            var list2 = list.filterTo(ArrayList<UserRecord>()) {
                Prefs.getConditionFilter() == 0 || it.condition + 1 == Prefs.getConditionFilter()
            }
            if (list2.isEmpty()) {
                list2.clear()
                list2.addAll(list)
                Prefs.setConditionFilter(0)
            }
            withContext(Dispatchers.Main) {
                RefreshViewUiCoroutine(fragment, list2, list, refresh).invokeSuspend()
            }
    }
}
