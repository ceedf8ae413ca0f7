/*
 * Covers two review screens, each opened from an intent with its extras and read through
 * Screen.texts after a three-second settle. One is a facility's list of reviews with its average.
 * The other is a reservation's review form whose submit is expected to fail and be reported by a
 * toast.
 */
package reservations

import android.content.Intent
import app.ratings.ReviewSubmitAction
import com.seltalor.r1smobile.activities.account.reservation.review.ReservationReviewComposeActivity
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import host.HostTest

/** A place's reviews and their average, read from the backend. */
@RunWith(RobolectricTestRunner::class)
class ReviewsScreenTest : HostTest() {
    @Test
    fun thePlacesReviewsShowWithTheirAverage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FacilityReviewComposeActivity::class.java)
            .putExtra("facility_id", "232463").putExtra("facility_type", "Campground").putExtra("title", "Moraine Park")
        // The 3000 ms settle idles the main looper so the backend calls can answer before the
        // texts are collected.
        val texts = Screen.texts(Screen.open(FacilityReviewComposeActivity::class.java, intent), 3000)
        assertTrue(texts.toString(), texts.any { "Quiet loops and a short walk to the river." in it })
        assertTrue(texts.toString(), texts.any { "4.0" in it })
        // Checks by absence: this review text must not be among the texts shown for this facility.
        assertTrue(texts.none { "The ranger made the scramble fun." in it })
    }

    @Test
    fun aReviewThatIsNotSavedIsReported() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ReservationReviewComposeActivity::class.java)
            .putExtra("reservation_id", "r-1003").putExtra("location_name", "Moraine Park")
        val review = Screen.open(ReservationReviewComposeActivity::class.java, intent)
        // Invokes the submit action directly on the opened activity for r-1003 rather than tapping
        // through the form.
        ReviewSubmitAction(review, "r-1003")(4, "Quiet loop, clean showers", null, null)
        // Only idles the looper so the failed submit can post its toast; the returned texts are
        // not used.
        Screen.texts(review, 3000)
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
    }
}
