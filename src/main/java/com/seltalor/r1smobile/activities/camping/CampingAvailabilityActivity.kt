package com.seltalor.r1smobile.activities.camping

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainActivity
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteActivity
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.utilities.dates.addDays
import com.seltalor.r1smobile.utilities.dates.formatAvailAPIDateStrUTC
import com.seltalor.r1smobile.utilities.startActivityAnimated
import java.util.Date

/**
 * The day-use availability step: searches the chosen day (the search's start date, and the next day as its end: the
 * campground's list takes dates only as a pair, and the saved search drops an end that is not after the start) and shows it
 * on the campsite when one was picked, else on the campground's campsites.
 */
class CampingAvailabilityActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val date = intent.getSerializableExtra(EXTRA_DATE) as Date?
        val request = searchAPI.getLatestSearchRequest()
        request.startDate = date?.formatAvailAPIDateStrUTC()
        request.endDate = date?.addDays(1)?.formatAvailAPIDateStrUTC()
        searchAPI.saveSearchRequest(request)

        val campsiteId = intent.getStringExtra("campsiteId")
        val next = if (campsiteId != null) Intent(this, CampsiteActivity::class.java).putExtra("campsiteId", campsiteId)
            else Intent(this, CampgroundMainActivity::class.java).putExtra("campgroundAvailability", "")
        next.putExtra("campgroundId", intent.getStringExtra("campgroundId"))
        next.putExtra("dateSelectionLocked", intent.getBooleanExtra("dateSelectionLocked", false))
        next.putExtra("screenMainName", intent.getStringExtra("screenMainName"))
        startActivityAnimated(next)
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val EXTRA_DATE = "date"

        fun newInstance(context: Context, date: Date, campsiteId: String?, dateSelectionLocked: Boolean, screenMainName: String): Intent =
            Intent(context, CampingAvailabilityActivity::class.java)
                .putExtra(EXTRA_DATE, date)
                .putExtra("campsiteId", campsiteId)
                .putExtra("campgroundId", (context as? Activity)?.intent?.getStringExtra("campgroundId"))
                .putExtra("dateSelectionLocked", dateSelectionLocked)
                .putExtra("screenMainName", screenMainName)
    }
}
