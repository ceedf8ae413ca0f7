// The coroutine base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.campground.ui2

import campgroundmain.NavigateToCyraviaList
import campgroundmain.NavigateToLogin
import campgroundmain.ShowCyraviaGrid
import com.seltalor.r1smobile.api.getAccountAPI
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Suspend lambda; index 0 asks for login, any other index toggles the permit view. */
class RefreshLoginAction(
    val viewModel: CampgroundViewModel,
    completion: Continuation<Any?>?,
    val index: Int
) : SuspendLambda(1, completion),
    Function1<Continuation<Any?>, Any?> {
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return RefreshLoginAction(
            viewModel,
            completion as Continuation<Any?>, index
        ) as Continuation<Unit>
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (index) {
            0 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        // Index 0 sends NavigateToLogin unconditionally, with no isLoading or
                        // login check.
                        if (send(NavigateToLogin) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                // In this branch, label 1 follows NavigateToLogin, 2 follows ShowCyraviaGrid and
                // 3 follows NavigateToCyraviaList. Each resume applies the isLoading change its direct
                // path would.
                if (label != 0) {
                    if (label == 1) {
                        result.getOrThrow()
                    } else if (label != 2) {
                        if (label != 3) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.getOrThrow()
                        viewModel.isLoading = false
                    } else {
                        result.getOrThrow()
                        viewModel.isLoading = true
                    }
                } else {
                    result.getOrThrow()
                    // isLoading toggles here. When set, NavigateToCyraviaList is sent and the flag is
                    // cleared; otherwise a login or permit navigation follows.
                    if (viewModel.isLoading) {
                        label = 3
                        // label is set first so a suspended send resumes into branch 3, which then
                        // clears isLoading.
                        if (send(NavigateToCyraviaList) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                        viewModel.isLoading = false
                    } else if (!getAccountAPI().isLogged()) {
                        label = 1
                        if (send(NavigateToLogin) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        label = 2
                        if (send(ShowCyraviaGrid) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                        // Set only after send returns. If send suspends, branch 2 sets it on
                        // resume instead.
                        viewModel.isLoading = true
                    }
                }
                return Unit
            }
        }
    }

    // Sends the event with this lambda as the continuation, so a suspended send resumes here.
    private fun send(event: NavigationEvent): Any? =
        suspend { viewModel.eventFlow.send(event) }.startCoroutineUninterceptedOrReturn(this)

    override fun invoke(p1: Continuation<Any?>): Any? {
        return RefreshLoginAction(
            viewModel,
            p1, index
        ).invokeSuspend(Result.success(Unit))
    }
}
