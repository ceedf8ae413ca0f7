/*
 * Sends one permit geolocation request built from three ids with the given token, routing failures
 * to PermitGeolocationErrorHandler and responses to PermitEmitter; it suspends until the response
 * flow finishes.
 */
package app.lottery

import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getPermitAPI
import com.seltalor.r1smobile.model.PermitGeolocationRequest

suspend fun permitGeolocationCoroutine(
    facilityId: String,
    permitNumber: String,
    activityId: String,
    token: String,
    viewModel: PermitViewModel
) {
    val request = PermitGeolocationRequest.create(facilityId, permitNumber, activityId)
    getPermitAPI()
        .getPermitGeolocation(request, token)
        .handleErrors(PermitGeolocationErrorHandler(viewModel))
        .collect(PermitEmitter(viewModel))
}
