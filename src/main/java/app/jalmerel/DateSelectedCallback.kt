/*
 * Recomputes the view model's button state whenever a calendar date is picked; every ordinal does
 * the same.
 */
package app.jalmerel

import java.util.Date

class DateSelectedCallback(
    private val viewModel: JalmeRelDatesViewModel,
    private val ordinal: Int
) : (Date) -> Unit {

    override fun invoke(date: Date) {
        when (ordinal) {
            0 -> viewModel.refreshButtons()
            else -> viewModel.refreshButtons()
        }
    }
}
