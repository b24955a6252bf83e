/*
 * Converts each rollout assignment in a new rollouts state into a RolloutAssignment, cutting
 * parameter values to 256 characters, and passes the list to MetadataStore. The store's assignment
 * list is updated while holding that list's lock. Only when the update reports a change is a
 * snapshot read and a MetadataTask submitted to the store's worker. A debug log line follows each
 * call when the FirebaseCrashlytics tag is loggable.
 */
package app.crashlytics

import android.util.Log
import app.metadata.MetadataStore
import app.metadata.MetadataTask
import app.metadata.RolloutAssignment
import app.metadata.RolloutAssignmentImpl
import app.rollouts.RolloutAssignmentEntry
import app.rollouts.RolloutsState
import app.rollouts.RolloutsStateSubscriber

class RolloutsStateUpdater(val rolloutsController: MetadataStore) :
    RolloutsStateSubscriber {
    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        val assignments: HashSet<RolloutAssignmentEntry> = rolloutsState.rolloutAssignments
        // Presized to the set's size since exactly one entry is added per assignment.
        val persistedReports: MutableList<RolloutAssignment> = ArrayList(
            assignments.size
        )
        for (assignment: RolloutAssignmentEntry in assignments) {
            val rolloutId: String = assignment.getRolloutId()
            val parameterKey: String = assignment.getParameterKey()
            val parameterValue: String = assignment.getParameterValue()
            val variantId: String = assignment.getVariantId()
            val templateVersion: Long = assignment.getTemplateVersion()
            // Parameter values are capped at 256 characters
            val truncatedParameterValue: String =
                if (parameterValue.length > 256) parameterValue.substring(0, 256) else parameterValue
            persistedReports.add(
                RolloutAssignmentImpl(
                    rolloutId, parameterKey,
                    truncatedParameterValue, variantId, templateVersion
                )
            )
        }

        // Holding the list's lock keeps the update and the snapshot read together, so no other
        // holder of the same lock can change the list between them.
        synchronized(rolloutsController.rolloutAssignmentList) {
            // When updateAssignments returns false nothing is submitted, so an unchanged state
            // causes no work on the worker.
            if (rolloutsController.rolloutAssignmentList.updateAssignments(persistedReports)) {
                val persistedReportsSnapshot: List<RolloutAssignment> = rolloutsController.rolloutAssignmentList.getAssignments()
                rolloutsController.worker.submit(MetadataTask(0, rolloutsController, persistedReportsSnapshot))
            }
        }
        if (Log.isLoggable(
                "FirebaseCrashlytics",
                Log.DEBUG
            )
        ) {
            Log.d(
                "FirebaseCrashlytics",
                "Updated Crashlytics Rollout State",
                null
            )
        }
    }
}
