/*
 * Callback that ignores the tapped date and calls publishState on the view model, doing the same
 * for every kind value.
 */
package calendar

import java.util.Date

class DateClickHandler(
    private val viewModel: DatePickerViewModel,
    private val kind: Int
) : Function1<Date, Unit> {

    override fun invoke(date: Date) {
        when (kind) {
            0 -> viewModel.publishState()
            1 -> viewModel.publishState()
            2 -> viewModel.publishState()
            else -> viewModel.publishState()
        }
    }
}
