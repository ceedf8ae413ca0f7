/*
 * Opens ActivityPassActivity with a facilityId extra and checks that its ActivityPassFragment
 * loads the facility's name and the pass types sold online. A second test checks that an
 * ActivityPassType with nested price periods can be written with Java serialization.
 */
package app.commerce

import android.content.Intent
import android.os.Looper
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.pass.ActivityPassActivity
import com.seltalor.r1smobile.activities.pass.ActivityPassFragment
import com.seltalor.r1smobile.model.ActivityPassDivision
import com.seltalor.r1smobile.model.ActivityPassPeriod
import com.seltalor.r1smobile.model.ActivityPassType
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import host.HostTest

/** Activity pass for a facility: the page of the facility in the link, with the pass types sold online. */
@RunWith(RobolectricTestRunner::class)
class ActivityPassPageTest : HostTest() {
    @Test
    fun facilityPageShowsItsNameAndOnlinePassTypes() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityPassActivity::class.java).putExtra("facilityId", "2908")
        val activity = Robolectric.buildActivity(ActivityPassActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as ActivityPassFragment
        // Polls up to 100 times while passTypes is still null, idling the main looper and sleeping
        // 50 ms each round, which gives the load about five seconds. Once passTypes is set, the
        // remaining rounds do nothing.
        repeat(100) {
            if (fragment.passTypes == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        // If the load never finished, these assertions fail on the null values.
        assertEquals("MOUNT EVANS RECREATION AREA", fragment.passName)
        assertEquals(listOf("Standard Amenity Day Pass", "Standard Amenity 3 Day Pass"), fragment.passTypes?.map { it.name })
    }

    @Test
    fun aPassTypeWithItsPricePeriodsGoesThroughJavaSerialization() {
        val passType = ActivityPassType("Vehicle", "1-day", "Standard Amenity Day Pass", listOf(ActivityPassPeriod(listOf(ActivityPassDivision("$10.00")))), null)
        // writeObject throws NotSerializableException if any object reachable from passType is not
        // Serializable, so finishing without an exception is the check.
        ObjectOutputStream(ByteArrayOutputStream()).use { it.writeObject(passType) }
    }
}
