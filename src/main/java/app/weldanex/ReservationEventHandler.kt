/*
 * Opens the PDF viewer from the reservation detail activity, titled with the print PDF string.
 * Add-to-wallet is offered only when passPdfUrl is non-blank, so null, empty or whitespace-only
 * urls hide it.
 */
package app.weldanex

import com.seltalor.r1smobile.activities.pdf.PdfRenderActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.reservationdetail.PassReservationDetailActivity

class ReservationEventHandler(
    private val activity: PassReservationDetailActivity
) : Function2<String, String?, Unit> {
    override fun invoke(pdfUrl: String, passPdfUrl: String?) {
        val title = activity.getString(R.string.print_pdf_title)
        activity.startActivity(
            PdfRenderActivity.buildPdfIntent(
                title = title,
                url = pdfUrl,
                passUrl = passPdfUrl,
                showAddWallet = !passPdfUrl.isNullOrBlank(),
                context = activity
            )
        )
    }
}
