package tickets

import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsActivity
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.ReservedHostTest

/** Job 28: a lottery facility's details load the facility and offer its open ticket lottery. */
@RunWith(RobolectricTestRunner::class)
class TourFacilityLotteryTest : ReservedHostTest() {
    @Test
    fun theDetailsOfALotteryFacilityOfferItsOpenLottery() {
        val activity = openScreen(TourFacilityDetailsActivity::class.java, "facilityId" to "10090620")
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TourFacilityDetailsFragment>().single()
        await { fragment.lottery != null }
        assertEquals("WUPATKI PUEBLO TOURS", fragment.facility!!.facilityName)
        assertEquals("9401", fragment.lottery!!.lotteryInstanceId)
        assertTrue(fragment.binding!!.lotteryText.isEnabled)
    }
}
