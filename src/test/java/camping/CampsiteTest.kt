/*
 * Covers campsite pricing in two ways. One test opens the campsite screen from an id and looks for
 * the name, nightly price and type of use among its texts. The other builds a rate in memory and
 * checks which fee its price text chooses.
 */
package camping

import android.content.Intent
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteActivity
import com.seltalor.r1smobile.model.FutureFees
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.RateTemplate
import com.seltalor.r1smobile.model.SearchResultCampsiteData
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reservations.Screen
import host.HostTest

/** A campsite's page, its details and its price from the campground's rates. */
@RunWith(RobolectricTestRunner::class)
class CampsiteTest : HostTest() {
    @Test
    fun theCampsiteShowsItsNameDetailsAndPrice() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CampsiteActivity::class.java).putExtra("campsiteId", "1001")
        val texts = Screen.texts(Screen.open(CampsiteActivity::class.java, intent), 3000)
        assertTrue(texts.toString(), "Site A001, Loop A" in texts)
        assertTrue(texts.toString(), "$20 per night" in texts)
        assertTrue(texts.toString(), "Type of Use: Overnight" in texts)
    }

    @Test
    fun aRateWithoutSeasonStartShowsTheCurrentFeeBeforeAFutureOne() {
        // The template has a future fee of 25 that takes effect now, but the rate gets no season
        // effective date. The expected text therefore keeps the current 20 per night.
        val template = RateTemplate(perNight = 20.0, futureFees = FutureFees(effectiveDate = Date(), perNight = 25.0))
        val rate = Rate(seasonType = "Peak", rateMap = mapOf("t1" to template))
        // The campsite maps season type Peak to template id t1. attributedCampsitePriceText
        // reaches the template above through that id in the rate's map.
        val campsite = SearchResultCampsiteData(feeTemplates = mapOf("Peak" to "t1"))
        assertEquals("$20 per night", rate.attributedCampsitePriceText(campsite).toString())
    }
}
