package app.campground2

import app.session.LoggedIn
import app.session.LoggedOut
import app.session.SessionViewModel
import com.seltalor.r1smobile.api.getAccountAPI
import kotlin.coroutines.Continuation
/**
 * One-shot suspend action; [kind] selects which event is sent to [target].
 */
class SuspendTask(
    val target: Any,
    val kind: Int
) : suspend () -> Any? {
    constructor(target: Any, completion: Continuation<*>?, kind: Int) : this(target, kind)

    /**
     * Every kind returns Unit; only kinds 0, 4 and 5 send an event.
     */
    override suspend fun invoke(): Any? {
        // The target must be the type that kind expects, or the cast throws ClassCastException.
        when (kind) {
            0 -> (target as RulesViewModel).events.send(RulesEvent)
            1 -> Unit
            2 -> Unit
            3 -> Unit
            // The login state is read when the task runs, not when it is created.
            4 -> (target as SessionViewModel).eventChannel.send(
                if (getAccountAPI().isLogged()) LoggedIn else LoggedOut
            )
            5 -> (target as app.cyravia.CampgroundViewModel).requestChannel.send(app.cyravia.LoginNavigation)
            6 -> Unit
            else -> Unit
        }
        return Unit
    }
}
