/*
 * Logs an activity-opened event for a TrackerFragment when invoked, but skips it once the
 * fragment's state has been saved.
 */
package app.bridge

import analytics.FbEventHelper as EventHelper

class TrackerInitCoroutine(val fragment: TrackerFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(view: Any?) = trackerInitCoroutine(fragment)
}

// Body of the tracker's view-state initialization coroutine
fun trackerInitCoroutine(fragment: TrackerFragment) {
    if (fragment.isStateSaved) return
    EventHelper.logActivityOpened(fragment.requireActivity())
}
