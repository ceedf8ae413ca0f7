/*
 * Fetches a place's media through CampingAPIImpl, turns it into gallery photos and starts
 * ImageGalleryActivity from a plain Activity. The started intent is then taken from the host's
 * shadow to open the gallery. A click on the footer must move it to the second of two photos.
 */
package reservations

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity
import com.seltalor.r1smobile.api.CampingAPIImpl
import com.seltalor.r1smobile.utilities.toPhotoGallery
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import host.HostTest

/** A place's photos from the backend in the full-screen gallery, paged with its next button. */
@RunWith(RobolectricTestRunner::class)
class GalleryScreenTest : HostTest() {
    @Test
    fun thePlacesPhotosPageInTheGallery() {
        val photos = Screen.call { CampingAPIImpl().getFacilityMedia("232463", false).first()?.result?.facility.toPhotoGallery() }
        // A plain Activity is enough to call start from; its shadow records the intent that start
        // launches.
        val host = Screen.open(Activity::class.java)
        ImageGalleryActivity.start(host, photos, Bundle())
        val gallery = Screen.open(ImageGalleryActivity::class.java, shadowOf(host).nextStartedActivity)
        // images is read through the class itself, not the opened instance; it must hold exactly
        // the two photos from the backend.
        assertEquals(2, ImageGalleryActivity.images.size)
        gallery.findViewById<View>(R.id.footerView)!!.performClick()
        val texts = Screen.texts(gallery, 500)
        // One footer click from the first photo must show "2 of 2".
        assertTrue(texts.toString(), "2 of 2" in texts)
    }
}
