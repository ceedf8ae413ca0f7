// The coroutine base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.campground.ui2

import android.os.Bundle
import com.seltalor.r1smobile.utilities.toPhotoGallery
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Suspend lambda; [index] picks the navigation event sent with [args]. */
class LoadGalleryAction(
    val viewModel: CampgroundViewModel,
    val args: Bundle,
    completion: Continuation<Any?>?,
    val index: Int
) : SuspendLambda(1, completion),
    Function1<Continuation<Any?>, Any?> {
    /**
     * 0 before the send, 1 while waiting on a suspended send; any other value throws.
     */
    var label: Int = 0

    /**
     * Copies viewModel, args and index into a fresh instance completing into the given
     * continuation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return LoadGalleryAction(
            viewModel, args,
            completion as Continuation<Any?>, index
        ) as Continuation<Unit>
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // Index 0 opens the gallery, 1 the alerts and 2 the map; every other value,
                // negatives included, falls through to the rating event.
                val event = when (index) {
                    // The media list is converted when this step runs, not when the lambda was
                    // created.
                    0 -> NavigateToGallery(
                        viewModel.media.mediaList.toPhotoGallery(), args
                    )
                    1 -> NavigateToCampgroundAlerts(
                        args
                    )
                    2 -> NavigateToMap(
                        args
                    )
                    else -> NavigateToRating(
                        args
                    )
                }
                // Set before sending so that a suspended send resumes into branch 1, which only
                // rethrows a failure.
                label = 1
                if (suspend { viewModel.eventFlow.send(event) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Builds a new instance completing into p1 and starts it at once; returns Unit or the
     * suspension marker.
     */
    override fun invoke(p1: Continuation<Any?>): Any? {
        return LoadGalleryAction(
            viewModel, args,
            p1, index
        ).invokeSuspend(Result.success(Unit))
    }
}
