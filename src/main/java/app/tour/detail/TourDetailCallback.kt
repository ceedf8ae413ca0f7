/*
 * Reacts to a tour load result according to the index fixed at construction: 0 rebinds the tour, 1
 * and 2 show an error, and any other value hides the header rating view.
 */
package app.tour.detail

import android.view.View
import app.binding.FragmentTourDetailBinding
import com.seltalor.r1smobile.activities.tour.detail.TourDetailFragment
import com.seltalor.r1smobile.model.ApiError

class TourDetailCallback(val fragment: TourDetailFragment, private val index: Int): (ApiError?, Throwable?) -> Unit {
    override fun invoke(p1: ApiError?, p2: Throwable?) {
        when(index) {
            0 -> fragment.bindTour(fragment.tour)
            // A null error or a null message falls back to "Unknown error".
            1 -> fragment.showLoadError(p1?.message ?: "Unknown error")
            2 -> fragment.showLoadError(p1?.message ?: "Unknown error")
            else -> (fragment.binding as FragmentTourDetailBinding?)?.appBarBlurLayout?.headerView?.ratingView?.visibility = View.GONE
        }
    }
}

private val FragmentTourDetailBinding.appBarBlurLayout get() = headerLayout
