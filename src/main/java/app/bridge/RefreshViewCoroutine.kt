/*
 * Loads the user's records from the parent MainFragment, keeps those matching the saved condition
 * filter, and hands both lists to RefreshViewUiCoroutine on the main thread.
 */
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
            val allRecords = (fragment.requireParentFragment() as MainFragment).loadUserRecords(false)
            var filteredRecords = allRecords.filterTo(ArrayList<UserRecord>()) {
                // Filter 0 keeps everything; otherwise the stored value is the condition plus one,
                // so filter 3 keeps condition 2.
                Prefs.getConditionFilter() == 0 || it.condition + 1 == Prefs.getConditionFilter()
            }
            // When nothing matches, all records are shown and the filter is reset to 0 so prefs
            // and the view agree.
            if (filteredRecords.isEmpty()) {
                filteredRecords.clear()
                filteredRecords.addAll(allRecords)
                Prefs.setConditionFilter(0)
            }
            withContext(Dispatchers.Main) {
                RefreshViewUiCoroutine(fragment, filteredRecords, allRecords, refresh).invokeSuspend()
            }
    }
}
