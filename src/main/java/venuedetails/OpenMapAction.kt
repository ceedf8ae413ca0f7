package venuedetails

import android.app.Activity
import com.seltalor.r1smobile.utilities.openInMap

/** Opens the native map at the given coordinates. */
internal class OpenMapAction(
    val activity: Activity,
    val latitude: Double,
    val longitude: Double,
) : () -> Unit {

    /**
     * As a () -> Unit, this fits any no-argument callback parameter.
     */
    override fun invoke() {
        activity.openInMap(latitude, longitude)
    }
}
