/*
 * Takes values from the tour selection screen's flows and writes them into the activity, chosen by
 * kind. Each value is cast to the type its kind expects, so a mismatch throws ClassCastException.
 * Kind 0 stores a string's UTF-8 bytes as Base64 in placeholderText. Kind 1 merges daily
 * availability into the current tour and refreshes the time spinner. Other kinds pick the matching
 * INDIVIDUAL rate from facility pricing.
 */
package app.evvinix

import android.widget.ArrayAdapter
import app.ui2.assignAvailabilityTimes
import app.binding.TorsaTiaTourSelectionBinding as TourSelectionBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.TicketsDailyAvailability
import com.seltalor.r1smobile.model.TicketsFacilityRate
import com.seltalor.r1smobile.model.TicketsRate
import com.seltalor.r1smobile.model.Tour
import java.util.Base64
import kotlinx.coroutines.flow.FlowCollector

class TourDataCollector(
  private val activity: com.seltalor.r1smobile.activities.torsatia.selection.TorsaTiaTourSelectionActivity,
  private val kind: Int,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    when (kind) {
      0 -> {
        val r1 = (value as String).toByteArray(Charsets.UTF_8)
        val bytes = Base64.getEncoder().encodeToString(r1)
        activity.placeholderText = bytes
      }
      1 -> {
        val reservableTimes = value as List<TicketsDailyAvailability>
        val b = activity
        val tour = b.tour
        // With no current tour the availability is dropped and the refresh spinner is left
        // running.
        if (tour != null) {
          // Only one tour is passed in, so element 0 is its updated copy.
          val c = assignAvailabilityTimes(listOf(tour), reservableTimes)[0] as Tour
          b.tour = c
          (b.binding as TourSelectionBinding?)?.timeSpinner?.setAdapter(ArrayAdapter(b, R.layout.support_simple_spinner_dropdown_item, b.tour?.reservableTimes ?: ArrayList()))
          val num = 130
          val num2 = 22
          (b.binding as TourSelectionBinding?)?.timeSpinner?.setPadding(num, num2, num2, num2)
          (b.binding as TourSelectionBinding?)?.swipeRefresh?.setRefreshing(false)
        }
      }
      else -> {
        val tourRate = value as TicketsFacilityRate
        val map = tourRate.tourPricingsBySalesCategory
        if (map != null) {
          val ticketsRateList = map["INDIVIDUAL"]
          if (ticketsRateList != null) {
            var ticketsRate : TicketsRate? = null
            val b = activity
            // Walking the list in reverse makes the last matching rate win: for rates on tours A,
            // B, A with current tour A, the third is chosen.
            val iterator = ticketsRateList.reversed().iterator()
            while (true) {
              if (!iterator.hasNext()) {
                break
              } else {
                val aux = iterator.next()
                // A rate with a null tourId never matches, even when the current tour's id is also
                // null.
                if (aux.tourId != null && aux.tourId == b.tour?.tourId) {
                  ticketsRate = aux
                  break
                }
              }
            }
            // With no match, the previously stored rate is kept.
            if (ticketsRate != null) {
              b.rate = ticketsRate
            }
          }
        }
      }
    }
  }
}
