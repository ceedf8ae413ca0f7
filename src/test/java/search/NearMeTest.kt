/*
 * Fixes the device position through the shadowed location services and taps the location row on
 * the suggestions screen. It then checks three things: the search request that tap saved, the
 * results activity it started, and the list shown when that activity is opened from the same
 * intent.
 */
package search

import android.os.Looper
import com.seltalor.r1smobile.activities.search.results.SearchResultsListComposeActivity
import com.seltalor.r1smobile.activities.search.suggestions.SearchSuggestComposeActivity
import com.seltalor.r1smobile.api.searchAPI
import host.ShadowLocationServices
import host.setDeviceLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reservations.Screen
import host.HostTest

/** Near me: "Use My Current Location" searches around the device's position, nearest first. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class])
class NearMeTest : HostTest() {
    @Test
    fun useMyCurrentLocationSearchesAroundTheDevice() {
        // The position must be set before the screen opens and the row is tapped. Its two parts
        // come back unchanged as the request's lat and lng strings.
        setDeviceLocation("37.7456,-119.5936")
        val screen = Screen.open(SearchSuggestComposeActivity::class.java)
        Screen.texts(screen, 500)
        assertTrue(Screen.tap(screen, "Use My Current Location"))
        Screen.texts(screen, 1000)
        val request = searchAPI.latestSearchRequest
        assertEquals("37.7456" to "-119.5936", request.lat to request.lng)
        // The start may be recorded on the application or on the activity, depending on which
        // context launched it, so both are checked, the application first.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(screen).nextStartedActivity
        assertEquals(SearchResultsListComposeActivity::class.java.name, next.component?.className)

        // Drains the main looper before opening the results so that work already posted by the
        // suggestions screen runs first.
        shadowOf(Looper.getMainLooper()).idle()
        val texts = Screen.texts(Screen.open(SearchResultsListComposeActivity::class.java, next), 3000)
        // Names are compared ignoring case; one campground must be listed and the other must not.
        assertTrue(texts.toString(), texts.any { "UPPER PINES".equals(it, true) })
        assertTrue(texts.toString(), texts.none { "MORAINE PARK CAMPGROUND".equals(it, true) })
    }
}
