// The coroutine base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.campground.ui2

import java.io.Serializable
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/** Keeps the state of [CampgroundViewModel.hasLongTermStay] between suspensions. */
class HasLongTermStayContinuation(
    val viewModel: CampgroundViewModel,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    /**
     * Slots for values that must outlive a suspension of hasLongTermStay; nothing in this class
     * reads or writes them.
     */
    var savedValue: Serializable? = null
    var savedRef: Ref.ObjectRef<*>? = null
    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit and keeps the resume point in the low bits, so label 1 becomes
        // -2147483647.
        this.label = label or Int.MIN_VALUE
        // A null campgroundId is passed as an empty string; the return is either hasLongTermStay's
        // result or the suspension marker, handed back unchanged.
        return (viewModel::hasLongTermStay).startCoroutineUninterceptedOrReturn(viewModel.campgroundId.orEmpty(), this)
    }
}
