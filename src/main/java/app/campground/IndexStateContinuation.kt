// The coroutine base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.campground

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/** Continuation frame of [FacilityPhotoViewModel.loadFacilityMedia]. */
class IndexStateContinuation(
    val owner: FacilityPhotoViewModel,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    /**
     * Stores the value this frame was resumed with, before the method is re-entered.
     */
    var result: Result<Any?> = Result.success(null)
    /**
     * Stores the suspension state; invokeSuspend sets its sign bit before handing this frame back.
     */
    var label: Int = 0
    var ref: Ref.ObjectRef<*>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit and keeps the low bits, so a state of 1
        // becomes Int.MIN_VALUE + 1.
        label = label or Int.MIN_VALUE
        // A null campgroundId is passed as "" through orEmpty; the call's result,
        // COROUTINE_SUSPENDED included, is returned unchanged.
        return (owner::loadFacilityMedia).startCoroutineUninterceptedOrReturn(owner.campgroundId.orEmpty(), this)
    }
}
