/*
 * Checks whether device location settings allow high-accuracy location, then gets a location from
 * the fused location provider and reports every result through callbacks. The instance remembers
 * whether the last settings check passed and which location it last received.
 * ensureLocationReadyAndGet uses that memory to skip the settings check and to answer at once with
 * a cached fix. checkLocationSettingsAndGetLocation always re-checks the settings, then reduces
 * the outcome to true or false, falling back to the provider's last location. The companion object
 * hands the constructor to SingletonHolder.
 */
package com.seltalor.r1smobile.utilities

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.seltalor.r1smobile.MyApplication
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task

class LocationHandler {
    /**
     * Created on first use from the application context, not from the context passed to the public
     * methods.
     */
    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(MyApplication.appContext)
    }

    /**
     * Written only by sendResult. Once it is true, ensureLocationReadyAndGet stops checking
     * settings until a later check fails.
     */
    private var isCheckLocationSettingsOk: Boolean = false
    /**
     * Overwritten by every successful fetch, even when the fetch delivers null, so a null result
     * clears the cache.
     */
    private var lastKnownLocation: Location? = null

    companion object : SingletonHolder<LocationHandler>(::LocationHandler) {
        private const val TAG = "LocationHandler"
        /**
         * These values, in milliseconds, only shape the request used for the settings check. No
         * updates are ever subscribed to.
         */
        private const val MIN_UPDATE_INTERVAL = 5000L
        private const val INTERVAL = 10000L
    }

    //Initiate checkLocation settings and also get the current location
    fun checkLocationSettingsAndGetLocation(
        context: Context,
        onCompletion: (Boolean) -> Unit
    ) {
        checkLocationSettings(context) { result ->
            if (result) {
                // With a cached location, this callback fires at once with that location, so the
                // result is true without waiting for a fresh fix.
                getCurrentLocation() { location ->
                    if (location != null) {
                        onCompletion(true)
                    } else {
                        // A null current location falls back to the provider's last location, and
                        // only a non-null location counts as success.
                        getLastLocationFromFusedLocation { lastLoc ->
                            onCompletion(lastLoc != null)
                        }
                    }
                }
            } else {
                onCompletion(false)
            }
        }
    }


    //Initiate checklocation settings and also get the current location
    fun ensureLocationReadyAndGet(context: Context, onCompletion: (Location?) -> Unit) {
        if (isCheckLocationSettingsOk) {
            getCurrentLocation(onCompletion)
        } else {
            checkLocationSettings(context) { result ->
                if (result) {
                    getCurrentLocation(onCompletion)
                } else {
                    onCompletion(null)
                }
            }
        }
    }

    /**
     * The request is built only so the settings client can judge whether the device settings
     * satisfy high accuracy.
     */
    private fun checkLocationSettings(context: Context, onCompletion: (Boolean) -> Unit) {
        val builder = LocationSettingsRequest.Builder()
        val highPriorityAccuracy = PRIORITY_HIGH_ACCURACY
        val locationRequest = LocationRequest.Builder(highPriorityAccuracy, INTERVAL).apply {
            setWaitForAccurateLocation(true)
            setMinUpdateIntervalMillis(MIN_UPDATE_INTERVAL)
        }.build()
        builder.addLocationRequest(locationRequest)
        builder.setAlwaysShow(false)

        val settingsClient: SettingsClient =
            LocationServices.getSettingsClient(context)

        val locationSettingsTask: Task<LocationSettingsResponse> =
            settingsClient.checkLocationSettings(builder.build())

        locationSettingsTask.addOnSuccessListener { response ->
            val states = response.locationSettingsStates
            sendResult(onCompletion, states?.isLocationPresent.orFalse())
        }

        // Any failure reports false, and no dialog to change the settings is started here.
        locationSettingsTask.addOnFailureListener {

            sendResult(onCompletion, false)
        }
    }

    /**
     * The flag is stored before the callback runs, so the callback already sees the new state.
     */
    private fun sendResult(onCompletion: (Boolean) -> Unit, isCheckSuccess: Boolean) {
        isCheckLocationSettingsOk = isCheckSuccess;
        onCompletion(isCheckSuccess)
    }

    private fun getCurrentLocation(onCompletion: (Location?) -> Unit) {
        getCurrentLocation(true, onCompletion)
    }

    @SuppressLint("MissingPermission")
    private fun getCurrentLocation(fallbackToLastLocation: Boolean, onCompletion: (Location?) -> Unit) {
        // A disabled GPS provider yields null at once, even when a cached location exists.
        if (!isLocationServiceEnabled()) {
            onCompletion(null)
            return
        }

        // Use last known location as a fallback or initial state
        val fallbackLocation = lastKnownLocation
        // The callback fires exactly once. With fallback on and a cached location, it receives the
        // cached location now, and the fresh fix only refreshes the cache. Otherwise it waits for
        // the fresh result.
        var completionCalled = fallbackToLastLocation && fallbackLocation != null

        if (completionCalled) {
            onCompletion(fallbackLocation)
        }
        val currentLocationTokenSource = CancellationTokenSource()
        // A new cancellation token is created for each call.
        fusedLocationClient.getCurrentLocation(
            PRIORITY_HIGH_ACCURACY , currentLocationTokenSource.token
        ).addOnSuccessListener { location ->
            lastKnownLocation = location
            if (!completionCalled) {
                onCompletion(location)
            }
        }
            .addOnFailureListener {
                currentLocationTokenSource.cancel()
                if (!completionCalled) {
                    // lastKnownLocation is read again here, because another call may have filled
                    // it since the fallback was taken.
                    onCompletion(if(fallbackToLastLocation) lastKnownLocation else null)
                }
            }
    }



    @SuppressLint("MissingPermission")
    private fun getLastLocationFromFusedLocation(onCompletion: (Location?) -> Unit) {
        val task = fusedLocationClient.lastLocation
        // A successful lookup may still deliver null when the provider has no location.
        task.addOnSuccessListener {
            lastKnownLocation = it
            onCompletion(it)
        }.addOnFailureListener {
            // could not get last location
            onCompletion(null)
        }
    }

    /**
     * Only the GPS provider is checked, and any exception counts as disabled.
     */
    private fun isLocationServiceEnabled(): Boolean {
        val isProviderEnabled: Boolean
        val locationManager = MyApplication.appContext
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        isProviderEnabled = try {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
            false
        }
        return isProviderEnabled
    }
}
