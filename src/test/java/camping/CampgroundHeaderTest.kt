/*
 * Opens campground 232463 in CampgroundMainActivity, then taps the rating text in the header and
 * the alert text under it. After each tap it checks the application's next started activity. Both
 * views come from one snapshot of shown TextViews taken before either tap.
 */
package camping

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainActivity
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity
import host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reservations.Screen

/** From the campground page: the header's rating opens the reviews, the alert shown under the header the alerts. */
@RunWith(RobolectricTestRunner::class)
class CampgroundHeaderTest : HostTest() {
    @Test
    fun theRatingOpensTheReviewsAndTheBannerTheAlerts() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Screen.open(CampgroundMainActivity::class.java, Intent(app, CampgroundMainActivity::class.java).putExtra("campgroundId", "232463"))
        Screen.texts(activity, 3000)
        val shown = Screen.views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }
        tap(shown.first { it.text.toString() == "4.7 (88)" })
        Screen.texts(activity, 1000)
        assertEquals(FacilityReviewComposeActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // Either the alerts heading or the alert's own message will do, whichever of them is
        // shown.
        tap(shown.first { it.text.toString() in setOf("Alerts in effect at this place", "Store all food in the bear boxes at each site.") })
        Screen.texts(activity, 1000)
        assertEquals(AlertActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    /**
     * Walks up from the view through its parents and clicks the first clickable one, so a tap on
     * text reaches the clickable row around it. It throws if nothing in the chain is clickable.
     */
    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
}
