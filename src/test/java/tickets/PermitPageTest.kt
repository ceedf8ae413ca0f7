/*
 * Opens a permit's detail screen against the local backend through openScreen, waits for the
 * permit to load, runs the book action and checks the web-page intent it starts. The two permits
 * differ in whether the started intent carries a device location and a reCAPTCHA token.
 */
package tickets

import android.location.Location
import app.permit.ui.PermitDetailAction
import com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import host.ReservedHostTest
import host.ShadowLocationServices
import host.setDeviceLocation

/** A permit's page and its book button, which opens the permit's web page; a permit with geofencing books with the device's location. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class])
class PermitPageTest : ReservedHostTest() {
    /**
     * Both tests share this helper. It fails if the permit does not load or if the next screen is
     * not BasicWebViewActivity, and it returns the started intent so its extras can be checked.
     */
    private fun book(permitId: String): android.content.Intent {
        val activity = openScreen(PermitDetailsComposeActivity::class.java, "permitId" to permitId)
        await { activity.viewModel.uiState.value.permit != null }
        assertFalse(activity.viewModel.uiState.value.loadFailed)
        PermitDetailAction(activity, permitId, 2)()
        var next: android.content.Intent? = null
        // nextStartedActivity takes the intent off the queue, so the intent is kept in next on the
        // same call that finds it; a second read would get null.
        await { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals(BasicWebViewActivity::class.java.name, next!!.component!!.className)
        return next!!
    }

    @Test
    fun bookingAPermitOpensItsWebPage() {
        val page = book("4675310")
        assertTrue(page.getStringExtra("url")!!.endsWith("/permits/mobile/redirector?permitId=4675310"))
        // Permit 4675310 carries no location, unlike the geofenced one below.
        assertNull(page.getParcelableExtra<Location>("location"))
    }

    @Test
    fun aGeofencedVehiclePermitBooksWithTheDeviceLocation() {
        // This runs before book(), so the device already has this position when the permit is
        // booked.
        setDeviceLocation("40.4031,-105.5870")
        val page = book("4675320")
        val location = page.getParcelableExtra<Location>("location")!!
        // The latitude is a double, so it is compared to within 1e-6 degrees.
        assertEquals(40.4031, location.latitude, 1e-6)
        assertFalse(page.getStringExtra("recaptchaToken").isNullOrEmpty())
    }
}
