/*
 * Two callbacks that receive a token string for a lottery permit at a given location.
 * LocationTokenLambda derives a geofencing token from the Location and starts the permit
 * geolocation request in the view model's scope, while LocationDialogLambda hands the token, ids
 * and location to the activity's location dialog instead.
 */
package app.lottery

import android.location.Location
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.activities.lottery.detail.LotteryDetailComposeActivity
import com.seltalor.r1smobile.utilities.getGeofencingToken
import kotlinx.coroutines.launch

class LocationTokenLambda(
    private val location: Location,
    private val activity: LotteryDetailComposeActivity,
    private val permitId: String,
    private val recAreaId: String
) : (String) -> Unit {
    override fun invoke(token: String) {
        val dataSharingKey = LotteryDetailComposeActivity.DEFAULT_FLAGS
        val geofencingToken = location.getGeofencingToken()
        // The launch returns at once, and the coroutine is cancelled if the view model is cleared;
        // the request's outcome reaches the screen through the view model's events and uiState.
        activity.viewModel.viewModelScope.launch {
            permitGeolocationCoroutine(permitId, recAreaId, token, geofencingToken, activity.viewModel)
        }
    }
}

class LocationDialogLambda(
    private val activity: LotteryDetailComposeActivity,
    private val permitId: String,
    private val recAreaId: String,
    private val location: Location
) : (String) -> Unit {
    override fun invoke(token: String) {
        val dataSharingKey = LotteryDetailComposeActivity.DEFAULT_FLAGS
        activity.showLocationDialog(permitId, recAreaId, token, location)
    }
}
