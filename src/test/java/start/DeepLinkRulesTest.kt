/*
 * Feeds paths on a fixed https host to the URI and push-bundle extension functions, using a bare
 * ComponentActivity as the context. Each test checks the intent returned: its target class, its id
 * extras, its action and flags, or null when no rule matches. The sitepass case goes instead
 * through NavigationLinkManager, whose answer arrives through a callback that must be waited for.
 */
package start

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainActivity
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteActivity
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity
import com.seltalor.r1smobile.activities.search.results.SearchResultsListComposeActivity
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListActivity
import com.seltalor.r1smobile.utilities.deeplink.NavigationLinkManager
import com.seltalor.r1smobile.utilities.deeplink.getIntentFromPushUrl
import com.seltalor.r1smobile.utilities.deeplink.getIntentFromUri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import host.HostTest

/** Rules of the deep links and of a push notification's link, as NavigationLinkManager routes them. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkRulesTest : HostTest() {
    /**
     * One plain activity is set up per test instance and used only as the context the link
     * functions build their intents from.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /**
     * Every path gets the same scheme and host, so only the path varies between cases.
     */
    private fun route(path: String): Intent? = Uri.parse("https://www.example.org$path").getIntentFromUri(activity)

    @Test
    fun placeLinksOpenTheirScreenWithTheIdOfThePath() {
        // The id is the last path segment, passed as the campgroundId extra.
        val campground = route("/camping/campgrounds/232447")!!
        assertEquals(CampgroundMainActivity::class.java.name, campground.component?.className)
        assertEquals("232447", campground.getStringExtra("campgroundId"))
        // The timed-entry link still routes with a trailing slash and passes its id as facilityId.
        val timedEntry = route("/timed-entry/300/")!!
        assertEquals(TorsaTiaListActivity::class.java.name, timedEntry.component?.className)
        assertEquals("300", timedEntry.getStringExtra("facilityId"))
        // A campground link carries FLAG_ACTIVITY_CLEAR_TASK, so the opened screen starts on a
        // cleared task.
        assertTrue(campground.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun accountLinksNeedAnAccountAndOtherwiseGoToTheBrowser() {
        // No sign-in is made here, so the account page goes to the browser as a plain ACTION_VIEW
        // intent with no component.
        val favorites = route("/account/favorites")!!
        assertEquals(Intent.ACTION_VIEW, favorites.action)
        assertNull(favorites.component)
        assertEquals(LoginSignupComposeActivity::class.java.name, route("/log-in")?.component?.className)
    }

    @Test
    fun searchLinkSkipsAMonthItCannotReadAndPassLinksNeedAnAccount() {
        // The month 2030-07 has no day, yet the link still opens the results list.
        assertEquals(SearchResultsListComposeActivity::class.java.name, route("/search?avail_months=2030-07")?.component?.className)
        assertEquals(Intent.ACTION_VIEW, route("/account/activity-passes")?.action)
    }

    @Test
    fun scanAndPayLinkNeedsItsCodeAndTheRootGivesNothing() {
        // Both give null: the mobile-app path without its code, and the bare root.
        assertNull(route("/mobile-app"))
        assertNull(route("/"))
    }

    @Test
    fun availabilityAlertPushOpensTheCampsiteBeforeTheCampground() {
        fun push(url: String) = Bundle().apply { putString("url", url) }.getIntentFromPushUrl(activity)
        // With a campsite_id, the push opens the campsite screen with that id. With only
        // facility_id, it opens the campground, and a different path gives null.
        val site = push("https://www.example.org/availalert?facility_id=12&campsite_id=34&start_date=2030-05-01")!!
        assertEquals(CampsiteActivity::class.java.name, site.component?.className)
        assertEquals("34", site.getStringExtra("campsiteId"))
        assertEquals("12", push("https://www.example.org/availalert?facility_id=12")?.getStringExtra("campgroundId"))
        assertNull(push("https://www.example.org/other?facility_id=12"))
    }

    @Test
    fun sitePassLinkOpensTheRecreationAreaOfItsPassFacility() {
        fun follow(path: String): Boolean? {
            var handled: Boolean? = null
            // The result arrives through the callback rather than a return value, so it is
            // captured in handled.
            NavigationLinkManager(activity).handlingDeeplink(Uri.parse("https://127.0.0.1$path")) { handled = it }
            // Waits through account.idle until the callback has set handled.
            account.idle { handled != null }
            return handled
        }
        // pf-10 opens the recreation area 2907 by facilityId, while pf-99 makes the callback
        // report false.
        assertEquals(true, follow("/sitepass/pf-10"))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(RecareaDetailsComposeActivity::class.java.name, opened.component?.className)
        assertEquals("2907", opened.getStringExtra("facilityId"))
        assertEquals(false, follow("/sitepass/pf-99"))
    }
}
