// The coroutine base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.campground

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/** Continuation frame of [FacilityPhotoViewModel.searchCyravia2]. */
class HandleStateContinuation(
    val owner: FacilityPhotoViewModel,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    var ref: Ref.ObjectRef<*>? = null

    /**
     * Setting the sign bit marks this as a resumption, so searchCyravia2 continues with this
     * frame instead of starting anew.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return (owner::searchCyravia2).startCoroutineUninterceptedOrReturn(owner.campgroundId.orEmpty(), this)
    }
}
