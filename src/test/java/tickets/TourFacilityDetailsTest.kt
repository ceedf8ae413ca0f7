package tickets

import app.permit.ViewActionListener
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsActivity
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.ReservedHostTest

/** A ticket facility's details screen. */
@RunWith(RobolectricTestRunner::class)
class TourFacilityDetailsTest : ReservedHostTest() {
    /** A lottery facility's details load the facility and offer its open ticket lottery. */
    @Test
    fun theDetailsOfALotteryFacilityOfferItsOpenLottery() {
        val fragment = details("10090620")
        await { fragment.lottery != null }
        assertEquals("WUPATKI PUEBLO TOURS", fragment.facility!!.facilityName)
        assertEquals("9401", fragment.lottery!!.lotteryInstanceId)
        assertTrue(fragment.binding!!.lotteryText.isEnabled)
    }

    /** A long facility description starts short under "Read more"; the toggle shows the whole text under "Read less", and back. */
    @Test
    fun theReadMoreButtonShowsTheWholeDescription() {
        val fragment = details("234623")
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

    private fun details(facilityId: String): TourFacilityDetailsFragment =
        openScreen(TourFacilityDetailsActivity::class.java, "facilityId" to facilityId)
            .supportFragmentManager.fragments.filterIsInstance<TourFacilityDetailsFragment>().single()
}
