// The coroutine base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.campground.ui2

import campgroundmain.NavigateToFavorite
import app.favorites.RemovedNotice
import app.ui2.buildRemovedFromMessage
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/** Suspend lambda; index 0 checks the favorite state, any other index saves the favorite. */
class UpdateFavoriteAction(
    val viewModel: CampgroundViewModel,
    completion: Continuation<Any?>?,
    val index: Int
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Any?>?, Any?> {
    /**
     * 0 is the start; 1 waits on checkFavorite for index 0 or on buildRemovedFromMessage
     * otherwise; 2 waits on the navigation send; any other value throws.
     */
    var label: Int = 0

    /**
     * Copies viewModel and index into a fresh instance that completes into the given continuation;
     * the value argument is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return UpdateFavoriteAction(
            viewModel,
            completion as Continuation<Any?>, index
        ) as Continuation<Unit>
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (index) {
            0 -> {
                // Index 0 moves assetState through loading to loaded around a checkFavorite call.
                val assetState = viewModel.assetState
                val f: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Retries compareAndSet until FavoriteLoadingState is written, whatever
                        // value another writer puts in between.
                        do {
                            val expected = assetState.value
                        } while (!assetState.compareAndSet(expected, FavoriteLoadingState))
                        // Set before the call so a suspended checkFavorite resumes into branch 1
                        // carrying its result.
                        label = 1
                        f = suspend { viewModel.checkFavorite() }.startCoroutineUninterceptedOrReturn(this)
                        if (f === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // A failed check is rethrown here, leaving assetState at FavoriteLoadingState.
                    1 -> f = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A non-Boolean result throws ClassCastException before any further state change.
                val isFavorite = f as Boolean
                // Writes the loaded flag whatever the current value is, retrying only when another
                // writer wins the race.
                while (true) {
                    val current = assetState.value
                    if (assetState.compareAndSet(
                            current,
                            FavoriteLoadedState(isFavorite)
                        )
                    ) {
                        break
                    }
                }
                return Unit
            }
            else -> {
                val f1: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The favorite built here is only passed to buildRemovedFromMessage; the
                        // navigation event below builds its own.
                        val f = viewModel.createFavorite()
                        label = 1
                        // A RemovedNotice puts its message into the cyravia state, and anything
                        // else navigates to favorites.
                        f1 = suspend { buildRemovedFromMessage(f, true) }.startCoroutineUninterceptedOrReturn(this)
                        if (f1 === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // A failure from buildRemovedFromMessage is rethrown here, so neither the
                    // cyravia state nor navigation changes.
                    1 -> f1 = result.getOrThrow()
                    // Resumed after a suspended send; the only work left is rethrowing its
                    // failure.
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val key = f1
                if (key is RemovedNotice) {
                    val cyraviaState = viewModel.cyraviaState
                    // Same retry loop as index 0, storing the notice's message in a
                    // RemoveFromFavoritesConfig.
                    do {
                        val expected = cyraviaState.value
                    } while (!cyraviaState.compareAndSet(expected, RemoveFromFavoritesConfig(key.message)))
                } else {
                    // createFavorite is called a second time for the event rather than reusing f.
                    val event = NavigateToFavorite(
                        viewModel.createFavorite()
                    )
                    // Set before send so that a resume after suspension goes to branch 2, not back
                    // to buildRemovedFromMessage.
                    label = 2
                    if (suspend { viewModel.eventFlow.send(event) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Reached when the config is stored or when the send completes without suspending.
                return Unit
            }
        }
    }

    /**
     * Ignores the scope, builds a new instance completing into p2 and runs its first step,
     * returning Unit or the suspension marker.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>?): Any? {
        return UpdateFavoriteAction(
            viewModel,
            p2, index
        ).invokeSuspend(Result.success(Unit))
    }
}
