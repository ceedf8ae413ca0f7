package app.calrotix

/** One-off events of the availability alert form. */
sealed class JalmeRelEvent {
    data class ShowError(val message: String?, val closeScreen: Boolean) : JalmeRelEvent()
}

/** A request of the form failed with [message]. */
class ErrorState(val message: String?) : JalmeRelEvent()

/** The alert was saved. */
object CellState : JalmeRelEvent()
