// The coroutine base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.campground.ui2

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/** Keeps the state of [CampgroundViewModel.loadCampground] between suspensions. */
class LoadCampgroundContinuation(
    val viewModel: CampgroundViewModel,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var savedRef: Ref.ObjectRef<*>? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // result.value is the raw payload, meaning the value on success or the wrapped failure
        // otherwise. It is stored for loadAsset to read on resume.
        this.result = result.value
        // Setting the sign bit marks this object as a resume, so loadCampground continues from the
        // saved label instead of treating it as a new call.
        this.label = label or Int.MIN_VALUE
        return (viewModel::loadCampground).startCoroutineUninterceptedOrReturn(viewModel.campgroundId.orEmpty(), this)
    }
}
