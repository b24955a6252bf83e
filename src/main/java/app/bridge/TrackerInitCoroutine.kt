package app.bridge

import app.analytics.EventHelper

// Body of the tracker's view-state initialization coroutine
fun trackerInitCoroutine(fragment: TrackerFragment) {
    if (fragment.isStateSaved) return
    EventHelper.logActivityOpened(fragment.requireActivity())
}
