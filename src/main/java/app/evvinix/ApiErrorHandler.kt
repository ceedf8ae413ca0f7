/*
 * Error callback for the tour selection screen, chosen by kind. Kind 0 clears the activity's
 * placeholderText. Every other kind logs the API error message, or "Unknown error" when there is
 * none, and stops the swipe-refresh spinner.
 */
package app.evvinix

import app.binding.TorsaTiaTourSelectionBinding as TourSelectionBinding
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper

class ApiErrorHandler(
  private val activity: com.seltalor.r1smobile.activities.torsatia.selection.TorsaTiaTourSelectionActivity,
  private val kind: Int,
) : Function2<ApiError?, Throwable?, Unit> {
  override fun invoke(apiError: ApiError?, loading: Throwable?) {
    val msg: String
    when (kind) {
      0 -> activity.placeholderText = ""
      1 -> {
        // The Throwable argument is never read; only apiError supplies the message.
        msg = apiError?.message ?: "Unknown error"
        val b = activity
        LogHelper.print(msg)
        (b.binding as TourSelectionBinding?)?.swipeRefresh?.isRefreshing = false
      }
      else -> {
        msg = apiError?.message ?: "Unknown error"
        val b = activity
        LogHelper.print(msg)
        (b.binding as TourSelectionBinding?)?.swipeRefresh?.isRefreshing = false
      }
    }
  }
}
