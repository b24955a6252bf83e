/*
 * Wraps the platform MeasurementManager so attribution calls can be made from coroutines. Each
 * working call suspends and passes DirectExecutor and a ContinuationReceiver wrapping the
 * continuation to the manager. The call then returns when that receiver is called back. The
 * manager comes from the context given at construction.
 */
package app.attribution

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import credential.DirectExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.ContinuationReceiver
import stubs.StubCalls

abstract class AttributionRegistry {

    @SuppressLint("NewApi", "ClassVerificationFailure")
    class MeasurementAttributionApi(context: Context) : AttributionRegistry() {
        /**
         * Because the type is declared non-null, construction throws if getSystemService returns
         * no MeasurementManager on this device.
         */
        @JvmField
        val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

        /**
         * Returns the status integer that the manager delivers to the receiver.
         */
        suspend fun getMeasurementApiStatus(): Int {
            return suspendCancellableCoroutine { continuation ->
                manager.getMeasurementApiStatus(
                    DirectExecutor(),
                    ContinuationReceiver(continuation)
                )
            }
        }

        suspend fun deleteRegistrations(request: DeletionRequest) {
            suspendCancellableCoroutine<Unit> {
                DeletionStub.fail()
            }
        }

        /**
         * The input event may be null. The result value is discarded, so only completion or
         * failure reaches the caller.
         */
        suspend fun registerSource(
            attributionSource: Uri,
            inputEvent: InputEvent?
        ) {
            suspendCancellableCoroutine<Any> { continuation ->
                manager.registerSource(
                    attributionSource,
                    inputEvent,
                    DirectExecutor(),
                    ContinuationReceiver(continuation)
                )
            }
        }

        /**
         * Follows the same flow as registerSource, without an input event.
         */
        suspend fun registerTrigger(trigger: Uri) {
            suspendCancellableCoroutine<Any> { continuation ->
                manager.registerTrigger(trigger, DirectExecutor(), ContinuationReceiver(continuation))
            }
        }

        suspend fun registerWebSource(
            request: WebSourceRequest
        ) {
            suspendCancellableCoroutine<Unit> {
                WebSourceStub.fail()
            }
        }

        suspend fun registerWebTrigger(request: WebTriggerRequest) {
            suspendCancellableCoroutine<Unit> {
                StubCalls.fail()
            }
        }
    }
}
