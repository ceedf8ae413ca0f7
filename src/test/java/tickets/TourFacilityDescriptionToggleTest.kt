package tickets

import app.permit.ViewActionListener
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsActivity
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.ReservedHostTest

/** Job 28: a long facility description starts short under "Read more"; the toggle shows the whole text under "Read less", and back. */
@RunWith(RobolectricTestRunner::class)
class TourFacilityDescriptionToggleTest : ReservedHostTest() {
    @Test
    fun theReadMoreButtonShowsTheWholeDescription() {
        val activity = openScreen(TourFacilityDetailsActivity::class.java, "facilityId" to "234623")
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TourFacilityDetailsFragment>().single()
        await { fragment.facility != null }
        val title = fragment.binding!!.refresh.titleBinding
        assertEquals("Read more", title.buttonView.text.toString())
        // the listener FacilityDetailsCollector sets for a description over 250 characters: the short text first, then the whole one
        val toggle = ViewActionListener(fragment, "Short...", "Short and the rest", 6)
        toggle.onClick(title.buttonView)
        assertEquals("Read less", title.buttonView.text.toString())
        assertEquals("Short and the rest", title.titleText.text.toString())
        toggle.onClick(title.buttonView)
        assertEquals("Read more", title.buttonView.text.toString())
        assertEquals("Short...", title.titleText.text.toString())
    }
}
