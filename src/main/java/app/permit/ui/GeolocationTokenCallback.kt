package app.permit.ui

import com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity

/** Called when no geolocation token can be had for booking a geofenced permit. */
class GeolocationTokenCallback(private val activity: PermitDetailsComposeActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.showErrorDialog()
    }
}
