package app.weldanex

import com.seltalor.r1smobile.utilities.launchEvent

// action 0 downloads the pdf, any other value opens the pass details
class ViewModelActionCallback(
    private val viewModel: PassDetailViewModel,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> viewModel.downloadPdf()
            else -> viewModel.launchEvent(ReservationEventCoroutine(viewModel, 1))
        }
    }
}
