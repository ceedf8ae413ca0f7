/*
 * Handles a picked date by setting the view model's datesChosen flag and then republishing its
 * selection state, so the published state already includes the flag.
 */
package app.availability

import java.util.Date

internal class DateSelectedHandler(
    val viewModel: AvailabilityViewModel,
    val kind: Int,
) : Function1<Date, Unit> {
    override fun invoke(date: Date) {
        when (kind) {
            0 -> {
                viewModel.datesChosen = true
                viewModel.publishSelectionState()
            }
            else -> {
                viewModel.datesChosen = true
                viewModel.publishSelectionState()
            }
        }
    }
}
