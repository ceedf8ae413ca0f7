/*
 * Sets the view model's enabledFlow to false for kind 0 and to true for any other kind.
 */
package app.booking.dialog

class SearchDatesFlagSetter(private val viewModel: CalendarViewModel, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // compareAndSet retries until no other write lands between the read and the set.
                do {
                    val current = viewModel.enabledFlow.value
                } while (!viewModel.enabledFlow.compareAndSet(current, false))
            }
            else -> {
                do {
                    val current = viewModel.enabledFlow.value
                } while (!viewModel.enabledFlow.compareAndSet(current, true))
            }
        }
    }
}
