/*
 * Runs one of two suspend bodies, chosen by mode, and each body has a single suspension point. For
 * mode 0 the body sends an event built from data and renderer into the owner's events through l.
 * For mode 1 it updates the controller with data and then collects state from a ScreenStateLambda
 * into a SuspendWorker that wraps renderer. create copies the captured values into a new instance
 * for each completion, and invoke runs invokeSuspend on that copy. label records whether that copy
 * is starting or resuming.
 */
package app.campground

import android.os.Bundle
import app.collectors.SuspendWorker
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import app.actions2.BottomSheetDialog
import screen.ScreenController
import screen.ScreenStateLambda

/**
 * Suspend block that either sends an [ItemsBundleEvent] to a [FacilityPhotoViewModel]
 * or updates a [ScreenController] and collects its state.
 */
class CollectSuspendLambda(
    val owner: Any?,
    val data: Any?,
    val renderer: Any?,
    completion: Continuation<Any?>?,
    val mode: Int
) : SuspendLambda(1, completion), (Continuation<Any?>) -> Any? {
    /**
     * 0 before the first pass and 1 once the suspending call has been made; any other value on
     * entry to invokeSuspend throws IllegalStateException.
     */
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        // Mode 0 casts owner, data and renderer here, so wrong argument types fail in create
        // instead of later in invokeSuspend; mode 1 casts owner and renderer but passes data on
        // uncast.
        when (mode) {
            0 -> return CollectSuspendLambda(
                owner as FacilityPhotoViewModel,
                data as ArrayList<*>,
                renderer as Bundle,
                completion as Continuation<Any?>,
                0
            ) as Continuation<Unit>
            else -> {
                val controller = owner as ScreenController
                val callback = renderer as Rc.p_2
                return CollectSuspendLambda(
                    controller,
                    data,
                    callback,
                    completion as Continuation<Any?>,
                    1
                ) as Continuation<Unit>
            }
        }
    }

    override fun invoke(completion: Continuation<Any?>): Any? {
        when (mode) {
            // Both branches do the same thing: each call runs a fresh copy from create, so this
            // instance's own label is never advanced.
            0 -> return (create(completion) as CollectSuspendLambda).invokeSuspend(Result.success(Unit))
            else -> return (create(completion) as CollectSuspendLambda).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (mode) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                val state = label
                // State 1 is a resumption after the call returned COROUTINE_SUSPENDED; getOrThrow
                // rethrows a failed result, and otherwise the block finishes with Unit.
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val events = (owner as FacilityPhotoViewModel).events
                    val event = ItemsBundleEvent(data as ArrayList<*>, renderer as Bundle)
                    // Set before the call, so that a resume after suspension reaches the state-1
                    // branch instead of sending the event a second time.
                    label = 1
                    // When l completes without suspending, control falls through to return Unit at
                    // once.
                    if (events.l(this, event) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                val controller = owner as ScreenController
                val suspended = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Runs only on the first pass; a resume skips straight to Unit, so the
                    // controller is updated once per run.
                    controller.update(data)
                    val source = ScreenStateLambda(controller, 1)
                    val worker = SuspendWorker(renderer as Rc.p_2, controller, null, 5)
                    label = 1
                    // The same pattern as mode 0: suspend here, or finish at once if collectState
                    // completes synchronously.
                    if (BottomSheetDialog.collectState(source, worker, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }
}
