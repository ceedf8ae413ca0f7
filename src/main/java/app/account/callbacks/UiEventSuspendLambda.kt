package app.account.callbacks

import app.campground.detail.MainNavActivity
import app.campground.detail.observeCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies chosen by [kind]: 19 starts the four observers of a MainNavActivity's bottom bar
 * (cart badge, guest count, removal prompts, timeouts), 8 runs a blocking read and returns its
 * result.
 */
class UiEventSuspendLambda(
    private val receiver: Any?,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            19 -> {
                val activity = receiver as MainNavActivity
                for (observer in 0..3) {
                    scope.launch { activity.observeCoroutine(observer) }
                }
                Unit
            }
            else -> (receiver as () -> Any?).invoke()
        }
    }
}
