package app.campground.map

import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapFragment
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper

class RatesErrorLogger(
    val fragment: CampgroundMapFragment,
    val mode: Int
) : Function2<ApiError?, Throwable?, Unit> {

    /**
     * Both modes log and then fall back to loading all cyravia, so a failed rates or
     * availability call still fills the map.
     */
    override fun invoke(apiError: ApiError?, throwable: Throwable?) {
        if (mode == 0) {
            LogHelper.print("CampgroundMapFragment", "Error getRates: $apiError throwable: $throwable")
            CampgroundMapFragment.loadAllCyravia(fragment)
        } else {
            LogHelper.print("CampgroundMapFragment", "Error fetchMergedCampgroundMonthlyAvailability: $apiError throwable: $throwable")
            CampgroundMapFragment.loadAllCyravia(fragment)
        }
    }
}
