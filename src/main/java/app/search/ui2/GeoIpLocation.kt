package app.search.ui2

import android.location.Location
import app.otp.AppState
import com.seltalor.r1smobile.api.ErrorLogCallback
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.recommendationAPI
import com.seltalor.r1smobile.model.GeoIPResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.firstOrNull

var appState: AppState? = null

suspend fun fetchLocation(): Location? {
    // Any exception other than cancellation from the request or the flow is logged and turned into null, so callers only
    // ever see a Location or null.
    return try {
        // firstOrNull takes only the first emission; an empty flow gives null.
        val response: GeoIPResponse? =
            recommendationAPI.getGeoIP().handleErrors(ErrorLogCallback(9)).firstOrNull()
        // A location is only built when both latitude and longitude are present
        response?.latitude?.let { lat ->
            response.longitude?.let { lon ->
                Location("geoip").apply {
                    latitude = lat
                    longitude = lon
                }
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        LogHelper.print("GeoIPLocationHelper", "GeoIP exception: " + e.message)
        null
    }
}
