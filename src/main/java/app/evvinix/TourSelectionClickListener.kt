/*
 * Click handler for the tour selection screen, chosen by kind. Kind 0 opens the dates screen with
 * the facility, time zone, tour and screen names, and waits for a result under request code 0. Any
 * other kind builds a reservation-create path from the facility, tour, date, spinner time and
 * ticket selections. It then flags whether the chosen date is today and, for guests, first
 * requests a reservation token through LambdaCallback; other users get the path opened directly in
 * a web view.
 */
package app.evvinix

import android.content.Intent
import android.view.View
import app.binding.TorsaTiaTourSelectionBinding as TourSelectionBinding
import app.ratings.ItemMapper
import app.tour.ui.TicketGuestTypeQty
import app.recaptcha.TokenErrorCallback
import app.reservation.LambdaCallback
import app.web.WebViewLauncher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.torsatia.TorsaTiaDatesActivity
import com.seltalor.r1smobile.api.recaptchaAPI
import com.seltalor.r1smobile.model.TicketsSimplifiedAvailableTime
import com.seltalor.r1smobile.utilities.dates.convertToLocalTimeFromUTC
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import java.util.Calendar
import kotlin.jvm.internal.Ref

class TourSelectionClickListener(
  private val activity: com.seltalor.r1smobile.activities.torsatia.selection.TorsaTiaTourSelectionActivity,
  private val kind: Int,
) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (kind) {
      0 -> {
        val b = activity
        val intent1 = Intent(b, TorsaTiaDatesActivity::class.java)
        intent1.putExtra("facilityId", b.facility?.facilityId)
        intent1.putExtra("facilityTimeZone", b.facility?.facilityTimezone)
        intent1.putExtra("tourId", b.tour?.tourId)
        intent1.putExtra("screenMainName", b.mainScreenName)
        intent1.putExtra("screenSubName", b.subScreenName)
        b.startActivityForResult(intent1, 0)
      }
      else -> {
        val b = activity
        val time = (b.binding as TourSelectionBinding?)?.timeSpinner
          ?.getSelectedItem() as? TicketsSimplifiedAvailableTime
        // Each selected guest-type quantity is mapped through ItemMapper, and the results are
        // joined with commas.
        val tickets = b.selections.values.joinToString(",", transform = ItemMapper(14) as (TicketGuestTypeQty) -> CharSequence)
        val facilityId = b.facility?.facilityId
        val tourId = b.tour?.tourId
        val date = b.date?.formatYearMonthDate()
        val tourTime = time?.tourTime
        // Parameters are appended as they are, in this fixed order, and null parts become the text
        // null.
        val url = "/timed-entry/mobile/reservation/create?facility_id=" + facilityId + "&tour_id=" + tourId + "&tour_date=" + date + "&tour_time=" + tourTime + "&tickets=" + tickets
        val dateFromLTC = b.date?.convertToLocalTimeFromUTC()
        // Without a date the click does nothing, even though the path has already been built.
        if (dateFromLTC == null) return

        // Fields 11..14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND: both dates are compared at midnight
        val todaysDate = Calendar.getInstance().apply {
          this.set(11, 0)
          this.set(12, 0)
          this.set(13, 0)
          this.set(14, 0)
        }
        val selectedDate = Calendar.getInstance().apply {
          this.setTime(dateFromLTC)
          this.set(11, 0)
          this.set(12, 0)
          this.set(13, 0)
          this.set(14, 0)
        }

        // A BooleanRef holds the today flag, so LambdaCallback gets the holder itself rather than
        // a copied value.
        val obj = Ref.BooleanRef()
        // The two dates match only when both fall on the same calendar day, because their time
        // fields were zeroed above.
        if (todaysDate.getTime().equals(selectedDate.getTime())) {
          obj.element = true
        }
        if (b.continuedAsGuest) {
          // LambdaCallback receives the activity, the today flag and the path, and
          // TokenErrorCallback is passed for the token request.
          val lambdaCallback = LambdaCallback(b, obj, url, 10)
          recaptchaAPI
            .getTorsaTiaMobileCreateReservationToken(b, lambdaCallback, TokenErrorCallback(7))
        } else {
          // Non-guest users go straight to the web view with the order-history title, the facility
          // id and the today flag.
          WebViewLauncher.open(
            b, url, b.getString(R.string.r1s_mobile_order_history), false, b.facility?.facilityId,
            null, null, false, obj.element, null,
            b.getString(R.string.r1s_mobile_Error_Facility_Id_Message), 1038216
          )
        }
      }
    }
  }
}
