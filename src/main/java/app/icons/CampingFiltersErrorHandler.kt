/*
 * Restores the filters screen after a failed fetch by re-enabling the results button, hiding the
 * progress view and resetting the button text. Both branches make the same UI changes, and only
 * non-zero action codes also log the error and throwable.
 */
package app.icons

import android.view.View
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.camping.CampingFiltersActivity
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper

class CampingFiltersErrorHandler(private val activity: CampingFiltersActivity, private val action: Int) :
    Function2<ApiError?, Throwable?, Unit> {

    override fun invoke(e: ApiError?, e1: Throwable?) {
        with(activity) {
            when (action) {
                0 -> {
                    // Re-enabling the button lets the user tap it again after the failure.
                    getBinding().resultsButton.isEnabled = true
                    getBinding().progressView.visibility = View.GONE
                    getBinding().resultsButton.setText(R.string.get_latest_results)
                }
                else -> {
                    LogHelper.print("CampingFiltersActivity", "error fetchMergedCampgroundMonthlyAvailability: $e throwable: $e1")
                    getBinding().resultsButton.isEnabled = true
                    getBinding().progressView.visibility = View.GONE
                    getBinding().resultsButton.setText(R.string.get_latest_results)
                }
            }
        }
    }
}
