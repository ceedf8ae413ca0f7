/*
 * Routes a click on the pass reservation screen by the action number fixed at construction. The
 * two navigation actions do not navigate here: they launch a ReservationEventCoroutine whose event
 * the fragment collects later.
 */
package app.weldanex

import android.view.View
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.reservationdetail.PassReservationDetailFragment
import com.seltalor.r1smobile.utilities.launchEvent
import com.seltalor.r1smobile.utilities.finishActivity

// action 0: download pdf, 1: open pass details, 2: open Google Wallet, otherwise: close
class FragmentClickListener(
    private val fragment: PassReservationDetailFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.viewModel.downloadPdf()
            1 -> {
                val viewModel = fragment.viewModel
                viewModel.launchEvent(ReservationEventCoroutine(viewModel, 1))
            }
            2 -> {
                val viewModel = fragment.viewModel
                // Click action 2 passes coroutine action 0 and click action 1 passes coroutine
                // action 1, because the coroutine numbers its actions on its own.
                viewModel.launchEvent(ReservationEventCoroutine(viewModel, 0))
            }
            else -> fragment.finishActivity()
        }
    }
}
