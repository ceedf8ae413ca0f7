package app.ui2

import android.app.Activity
import android.content.Intent
import com.seltalor.r1smobile.activities.tour.detail.TourDetailActivity

/** The intent of the tour detail screen for a tour of a facility. */
object TourDetailIntents {
    fun create(activity: Activity?, tourId: String, facilityId: String?): Intent =
        TourDetailActivity.processIntent(activity!!, tourId, facilityId)

    fun createIntent(activity: Activity?, tourId: String, facilityId: String?): Intent = create(activity, tourId, facilityId)
}
