package app.icons

import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.activities.camping.CampingDatesActivity
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.launch

/**
 * Error callback for handleErrors, and the action says which request failed.
 */
class CampingDatesErrorHandler(private val activity: CampingDatesActivity, private val action: Int) :
    Function2<ApiError?, Throwable?, Unit> {

    override fun invoke(e: ApiError?, e1: Throwable?) {
        with(activity) {
            // A failed rates or campsite fetch still leads to loadAvailability, and a failed
            // campground fetch reaches it through the releases and rates that the loader fetches
            // next. The calendar fills without those rules or rates.
            when (action) {
                2 -> {
                    LogHelper.print("CampingDatesActivity", "error getCampground: $e throwable: $e1")
                }

                0 -> {
                    LogHelper.print("CampingDatesFragment", "error getRates: $e throwable: $e1")
                    loadAvailability()
                }

                1 -> {
                    LogHelper.print("CampingDatesFragment", "error getCampsite: $e throwable: $e1")
                    loadAvailability()
                }

                else -> {
                    LogHelper.print("CampingDatesActivity", "error getReleases: $e throwable: $e1")
                    // A failed releases fetch goes on to the rates fetch, the same as a successful
                    // one.
                    lifecycleScope.launch {
                        CampingDatesLoader(this@with, 0).run()
                    }
                }
            }
        }
    }
}
