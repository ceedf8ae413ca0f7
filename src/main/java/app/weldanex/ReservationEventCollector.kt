/*
 * Turns the view model's events and UI states into actions on the reservation detail fragment. The
 * source number picks which stream this collector serves: ReservationLoadCoroutine passes 0 for
 * the event flow and 1 for the UI state flow. Each value is cast to its stream's type, so a null
 * value or a value of the other type throws. A LoadReservation state asks the view model to load
 * from the activity's intent extras, and an InitUI state fills the binding.
 */
package app.weldanex

import android.view.View
import app.navigation.PassDetailIntents
import com.seltalor.r1smobile.activities.pdf.PdfRenderActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.reservationdetail.PassReservationDetailFragment
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.navigateToGoogleWallet
import com.seltalor.r1smobile.utilities.presentGoogleWalletNotAvailable
import com.seltalor.r1smobile.utilities.loadFromPicasso
import com.seltalor.r1smobile.utilities.highlightedText
import kotlinx.coroutines.flow.FlowCollector

// source 0 collects PDFRenderEvent navigation events, any other value collects UiEvent states
class ReservationEventCollector(
    private val fragment: PassReservationDetailFragment,
    private val source: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (source) {
            0 -> when (val event = value as PDFRenderEvent) {
                is NavigateToPrint -> {
                    // The add-to-wallet option is shown only for a non-blank wallet url, so null,
                    // empty or whitespace-only urls all hide it.
                    fragment.startActivity(
                        PdfRenderActivity.buildPdfIntent(
                            title = fragment.getString(R.string.print_pdf_title),
                            url = event.pdfUrl,
                            passUrl = event.passWalletUrl,
                            showAddWallet = !event.passWalletUrl.isNullOrBlank(),
                            context = fragment.activity
                        )
                    )
                }
                is NavigateToWeldaNexDetails -> {
                    // The safe call skips navigation without any message when the fragment has no
                    // activity.
                    fragment.activity?.startActivityAnimated(
                        PassDetailIntents.newIntent(fragment.activity, event.pass)
                    )
                }
                is NavigateToGoogleWallet -> {
                    fragment.activity?.navigateToGoogleWallet(
                        url = event.url
                    )
                }
                // CampsiteNavigation is matched by equality, not by type.
                // ReservationEventCoroutine sends it when the pass has no Google pass url.
                CampsiteNavigation -> {
                    fragment.activity?.presentGoogleWalletNotAvailable()
                }
            }
            else -> when (val event = value as UiEvent) {
                LoadReservation -> {
                    // The extras are null when there is no activity or intent, and the view model
                    // receives that null as is.
                    fragment.viewModel.loadReservation(fragment.activity?.intent?.extras)
                }
                is InitUI -> {
                    with(event.passReservationDetail) {
                        with(fragment.binding) {
                            //Pass Details Layout
                            tvCampgroundName.text = title
                            ivCampgroundImage.loadFromPicasso(imageSrc = imageUrl, checkSum = checksum)
                            tvPassReservationNumber.text = reservationNumber
                            tvPassHolderName.text =
                                (fragment.getString(R.string.name) + " " + passHolderName).highlightedText(passHolderName)
                            tvPassStartDate.setValue(startDate)
                            // A lifetime pass shows the lifetime label whatever endDate holds.
                            if (isLifetimePass) {
                                tvPassEndDate.setValue(fragment.getString(R.string.lifetime_pass))
                            } else {
                                tvPassEndDate.setValue(endDate)
                            }
                            ivQrCode.setImageBitmap(qrCode)
                            tvPassWalletUrl.text = passWalletUrl

                            //PDF Actions Layout
                            if (!googlePassUrl.isNullOrEmpty()) {
                                pdfActions.apply {
                                    btnAddToWallet.visibility = View.VISIBLE
                                }
                            } else {
                                pdfActions.apply {
                                    btnAddToWallet.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
