/*
 * Inflates tour_facility_details_fragment detached and adds it to the container itself only when
 * attachToParent is true, in which case container must be non-null. It then returns
 * TourFacilityDetailsBinding.bind on the new view.
 */
package app.tour.listeners

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltalor.r1smobile.R
import app.binding.TourFacilityDetailsBinding

object TourFacilityDetailsInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> TourFacilityDetailsBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): TourFacilityDetailsBinding {
        val view = inflater.inflate(
            R.layout.tour_facility_details_fragment, container, false
        )
        if (attachToParent) {
            container!!.addView(view)
        }
        return TourFacilityDetailsBinding.bind(view)
    }
}
