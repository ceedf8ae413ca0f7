/*
 * Turns the callback-style MeasurementManager calls into suspend functions. Each method opens
 * suspendCancellableCoroutine, converts any request object with toPlatformRequest, and hands the
 * platform call NullableValueType(0) in its executor slot plus a ContinuationOutcomeReceiver
 * wrapping the continuation. The coroutine then resumes when the platform reports a result or an
 * error. All methods are open, so a subclass can replace any single call.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import app.account.callbacks.UiEventSuspendLambda
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import platform.compat.ContinuationOutcomeReceiver

abstract class MeasurementClient(val mMeasurementManager: MeasurementManager) {

    open suspend fun deleteRegistrations(request: ComposableFactory) = suspendCancellableCoroutine<Unit> {
        mMeasurementManager.deleteRegistrations(request.toPlatformRequest(), NullableValueType(0), ContinuationOutcomeReceiver(it))
    }

    /**
     * Resumes with the Int status the platform reports, where the other calls resume with Unit.
     */
    open suspend fun fetchApiStatus() = suspendCancellableCoroutine<Int> {
        mMeasurementManager.getMeasurementApiStatus(NullableValueType(0), ContinuationOutcomeReceiver(it))
    }

    open suspend fun registerWebSource(request: AvailNotificationsNavigation) = suspendCancellableCoroutine<Unit> {
        mMeasurementManager.registerWebSource(request.toPlatformRequest(), NullableValueType(0), ContinuationOutcomeReceiver(it))
    }

    open suspend fun registerWebTrigger(request: CampingDatesNavigation) = suspendCancellableCoroutine<Unit> {
        mMeasurementManager.registerWebTrigger(request.toPlatformRequest(), NullableValueType(0), ContinuationOutcomeReceiver(it))
    }

    /**
     * The event may be null and is passed through unchanged.
     */
    open suspend fun registerSource(
        uri: Uri,
        event: InputEvent?
    ) = suspendCancellableCoroutine<Unit> {
        mMeasurementManager.registerSource(uri, event, NullableValueType(0), ContinuationOutcomeReceiver(it))
    }

    open suspend fun registerTrigger(uri: Uri) = suspendCancellableCoroutine<Unit> {
        mMeasurementManager.registerTrigger(uri, NullableValueType(0), ContinuationOutcomeReceiver(it))
    }

    /**
     * Waits for whatever UiEventSuspendLambda launches, because coroutineScope returns only after
     * all its child coroutines finish.
     */
    open suspend fun runInTransaction(request: CampgroundUiEvent) {
        coroutineScope(UiEventSuspendLambda(this, null, 13))
    }
}
