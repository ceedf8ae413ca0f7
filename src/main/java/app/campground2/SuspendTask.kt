package app.campground2

import app.actions.SuspendAction
import app.imageupload.ImageUploadViewModel
import app.imageupload.UploadError
import app.notify.NotifyEvent
import app.notify.NotifyViewModel
import app.session.LoggedIn
import app.session.LoggedOut
import app.session.SessionViewModel
import app.signal.SignalEvent
import app.signal.SignalViewModel
import app.trigger.TriggerEvent
import app.trigger.TriggerViewModel
import com.seltalor.r1smobile.api.getAccountAPI

/**
 * One-shot suspend action; [kind] selects which event is sent to [target].
 */
class SuspendTask(
    val target: Any,
    val kind: Int
) : suspend () -> Any? {

    /**
     * Kind 6 returns the action's own result. Every other kind returns Unit.
     */
    override suspend fun invoke(): Any? {
        // The target must be the type that kind expects, or the cast throws ClassCastException.
        // Any kind outside 0..6 is treated as a TriggerViewModel.
        when (kind) {
            0 -> (target as RulesViewModel).events.send(RulesEvent)
            1 -> (target as SignalViewModel).events.emit(SignalEvent())
            2 -> (target as ImageUploadViewModel).events.emit(UploadError("Failed to upload image"))
            3 -> (target as NotifyViewModel).events.emit(NotifyEvent())
            // The login state is read when the task runs, not when it is created.
            4 -> (target as SessionViewModel).events.send(
                if (getAccountAPI().isLogged()) LoggedIn else LoggedOut
            )
            5 -> (target as app.cyravia.CampgroundViewModel).requestChannel.send(app.cyravia.LoginNavigation)
            6 -> return (target as SuspendAction).invoke()
            else -> (target as TriggerViewModel).events.emit(TriggerEvent)
        }
        return Unit
    }
}
