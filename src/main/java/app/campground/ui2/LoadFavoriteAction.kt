// The coroutine base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.campground.ui2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/** Suspend lambda; index 0 loads the alerts, any other index checks for a long-term stay. */
class LoadFavoriteAction(
    val viewModel: CampgroundViewModel,
    val photoId: String?,
    completion: Continuation<kotlin.Any?>?,
    val index: Int
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<kotlin.Any?>?, kotlin.Any?> {
    /**
     * 0 means not started and 1 means waiting on the load, in either index branch; any other value
     * makes invokeSuspend throw.
     */
    var label: Int = 0

    /**
     * Copies viewModel, photoId and index into a fresh instance that completes into the given
     * continuation; the value argument is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return LoadFavoriteAction(
            viewModel, photoId, completion as Continuation<Any?>, index
        ) as Continuation<Unit>
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (index) {
            0 -> {
                val state = viewModel.alertsState
                val p1: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Retries compareAndSet until the loading state is written, so a change by
                        // another writer between the read and the write cannot leave the old value
                        // in place.
                        do {
                            val expected = state.value
                        } while (!state.compareAndSet(expected, AlertsLoadingState))
                        // Set before the call so that, if loadAlerts suspends, the resume lands in
                        // branch 1 carrying its result.
                        label = 1
                        // A null photoId is passed as an empty string.
                        p1 = suspend { viewModel.loadAlerts(photoId.orEmpty()) }.startCoroutineUninterceptedOrReturn(this)
                        if (p1 === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // getOrThrow rethrows a failed load, so the state is left at
                    // AlertsLoadingState.
                    1 -> p1 = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A result of any other type throws ClassCastException here, before the state
                // changes.
                val p = p1 as AlertsLoadedState
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current, p)) {
                        break
                    }
                }
                // Returns once the loaded state is written; the lambda's own result is Unit.
                return Unit
            }
            else -> {
                // Same two-step pattern as index 0: CheckLoadingState while hasLongTermStay runs,
                // then CheckedToExploreState wrapping its Boolean, with label 1 again marking the
                // pending call.
                val state = viewModel.favoriteState
                val f1: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        do {
                            val expected = state.value
                        } while (!state.compareAndSet(expected, CheckLoadingState))
                        label = 1
                        f1 = suspend { viewModel.hasLongTermStay(photoId.orEmpty()) }.startCoroutineUninterceptedOrReturn(this)
                        if (f1 === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> f1 = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A non-Boolean result throws here as well, leaving the state at
                // CheckLoadingState.
                val hasLongTermStay = f1 as Boolean
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current, CheckedToExploreState(hasLongTermStay))) {
                        break
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Ignores the scope, builds a new instance completing into p2 and runs its first step,
     * returning Unit or the suspension marker.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<kotlin.Any?>?): kotlin.Any? {
        return LoadFavoriteAction(
            viewModel, photoId, p2, index
        ).invokeSuspend(Result.success(Unit))
    }
}
