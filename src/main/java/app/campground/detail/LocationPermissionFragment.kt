/*
 * Obtains the device location for subclasses, asking for fine location permission first when it is
 * missing. requestLocation is the entry point: without permission it requests it with code 231,
 * and a grant makes the result callback call requestLocation again, which then finds the
 * permission and fetches the location through LocationHandler. A refusal goes to
 * onLocationPermissionDenied.
 */
package app.campground.detail

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.utilities.canUse
import com.seltalor.r1smobile.utilities.LocationHandler
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout

/**
 * Fragment with built-in location permission and result handling.
 * Subclasses implement [onLocationReceived] and [onLocationPermissionDenied].
 */
abstract class LocationPermissionFragment : BaseCampgroundFragment() {

    abstract fun onLocationReceived(location: Location)
    abstract fun onLocationPermissionDenied()

    @Suppress("MissingSuperCall")
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Results for other request codes are ignored, and the superclass callback is not invoked.
        if (requestCode == 231
        ) {
            // An empty result array, as when the request is interrupted, is handled as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation()
            } else {
                onLocationPermissionDenied()
            }
        }
    }

    /**
     * With no toolbar, favorite or menu resource, setupToolbar adds no menu provider and
     * launchInScope skips the favorite check.
     */
    override val toolbarLayout: AppBarBlurLayout?
        get() = null
    override val favorite: Favorite?
        get() = null
    override val menuResId: Int?
        get() = null

    fun requestLocation() {
        activity.canUse()?.also { current ->
            if (ContextCompat.checkSelfPermission(
                        current,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    231
                )
            } else {
                activity.canUse()?.also { usable ->
                    LocationHandler.shared().ensureLocationReadyAndGet(usable) {
                        // A null location is dropped, so onLocationReceived only ever gets a real
                        // location.
                        onLocationReceived(it ?: return@ensureLocationReadyAndGet)
                    }
                }
            }
        }
    }
}
