// The coroutine base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.campground.ui2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/** Keeps the state of [CampgroundViewModel.loadAlerts] between suspensions. */
class LoadAlertsContinuation(
    val viewModel: CampgroundViewModel,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var savedRef: Ref.ObjectRef<*>? = null
    var result: Any? = null
    /**
     * A second slot of the view model type, separate from viewModel; nothing in this class sets
     * it.
     */
    var viewModel2: CampgroundViewModel? = null

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit and keeps the resume point in the low bits, so label 2 becomes
        // -2147483646.
        this.label = label or Int.MIN_VALUE
        // The bound reference is cast to a plain function taking a continuation and called
        // directly; its return, a value or the suspension marker, goes back unchanged.
        @Suppress("UNCHECKED_CAST")
        return (viewModel::loadAlerts as (String, Continuation<Any?>) -> Any?)(viewModel.campgroundId.orEmpty(), this)
    }
}
