/*
 * Turns a single string from the reservation screen into a phone call or a share sheet.
 * CallPhoneAction hands the string to startPhoneActivity. ShareReservationAction sends it as plain
 * text through a system chooser. ReservationContactAction picks one of them by kind and creates a
 * new action on each call.
 */
package app.reservation.ui2

import android.content.Context
import android.content.Intent
import com.seltalor.r1smobile.activities.account.reservation.camping.ReservationCampingDetailComposeActivity
import com.seltalor.r1smobile.utilities.startPhoneActivity

class CallPhoneAction(val activity: ReservationCampingDetailComposeActivity) : (String) -> Unit {
    override fun invoke(p1: String) {
        activity.startPhoneActivity(p1)
    }
}

class ShareReservationAction(val activity: ReservationCampingDetailComposeActivity) : (String) -> Unit {
    override fun invoke(p1: String) {
        // ACTION_SEND with the text/plain type and EXTRA_TEXT lets any app that accepts shared
        // text appear in the chooser titled "Share this reservation to...".
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, p1)
        (activity as Context).startActivity(Intent.createChooser(intent, "Share this reservation to..."))
    }
}

/** [kind] 0 calls the number, any other kind shares the text. */
class ReservationContactAction(val activity: ReservationCampingDetailComposeActivity, val kind: Int) : (String) -> Unit {
    override fun invoke(p1: String) = if (kind == 0) CallPhoneAction(activity)(p1) else ShareReservationAction(activity)(p1)
}
