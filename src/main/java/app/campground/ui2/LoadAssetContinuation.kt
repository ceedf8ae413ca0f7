// The coroutine base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.campground.ui2

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/** Keeps the state of [CampgroundViewModel.loadAsset] between suspensions. */
class LoadAssetContinuation(
    val viewModel: CampgroundViewModel,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var savedRef: Ref.ObjectRef<*>? = null
    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = label or Int.MIN_VALUE
        return (viewModel::loadAsset).startCoroutineUninterceptedOrReturn(viewModel.campgroundId.orEmpty(), this)
    }
}
