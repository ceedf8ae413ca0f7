/*
 * Handles errors from API flows by ignoring both the error and the throwable and putting the
 * ticket screen into its error state, whatever the ordinal.
 */
package app.reservation.torsatia

import com.seltalor.r1smobile.model.ApiError

class ApiErrorCallback(val viewModel: TorsaTiaTicketViewModel, val ordinal: Int) :
    Function2<ApiError?, Throwable?, Unit> {
    override fun invoke(p1: ApiError?, p2: Throwable?): Unit = when (ordinal) {
        0 -> viewModel.showErrorState()
        1 -> viewModel.showErrorState()
        2 -> viewModel.showErrorState()
        else -> viewModel.showErrorState()
    }
}
