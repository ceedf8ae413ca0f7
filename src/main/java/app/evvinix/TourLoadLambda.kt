/*
 * Suspend block for the tour selection activity, chosen by kind. Kind 0 performs a guest login and
 * hands each emitted value to TourDataCollector kind 0, which Base64-encodes it into
 * placeholderText. Any other kind fetches the facility's tour pricing and lets TourDataCollector
 * kind 2 pick the INDIVIDUAL rate. Errors go to ApiErrorHandler: kind 0 there blanks
 * placeholderText, while kind 2 logs and stops the refresh.
 */
package app.evvinix

import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.torsaTiaAPI
import kotlinx.coroutines.CoroutineScope

class TourLoadLambda(
  private val activity: com.seltalor.r1smobile.activities.torsatia.selection.TorsaTiaTourSelectionActivity,
  private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
  constructor(activity: com.seltalor.r1smobile.activities.torsatia.selection.TorsaTiaTourSelectionActivity, continuation: Any?, kind: Int) : this(activity, kind)

  override suspend operator fun invoke(scope: CoroutineScope) {
    when (kind) {
      0 -> {
        val c = activity
        val objs = ApiErrorHandler(c, 0)
        val flow = accountAPI.guestLogin()
          .handleErrors(objs)
        val dataCollector = TourDataCollector(c, 0)
        flow.collect(dataCollector)
      }
      else -> {
        // A missing facility sends an empty facility id to the pricing request.
        val facilityToursPricing = torsaTiaAPI
          .getFacilityToursPricing(activity.facility?.facilityId ?: "")
          .handleErrors(
            ApiErrorHandler(
              activity,
              2
            )
          )
        val pricingCollector = TourDataCollector(activity, 2)
        facilityToursPricing.collect(pricingCollector)
      }
    }
  }
}
