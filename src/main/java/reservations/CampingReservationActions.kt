package reservations

import com.seltalor.r1smobile.activities.account.reservation.camping.ReservationCampingDetailComposeActivity

/** The camping reservation detail's actions after the web pages it opens. */
object CampingReservationActions {
    /** The change or cancellation is confirmed: back to the reservations list. */
    fun onDialogConfirmed(activity: ReservationCampingDetailComposeActivity) = activity.finish()
}
