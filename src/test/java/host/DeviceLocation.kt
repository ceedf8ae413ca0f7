/*
 * The device's location. On a phone, Play services' fused provider answers from the device's location providers; under
 * Robolectric there are no Play services, so ShadowLocationServices hands the app fused and settings clients that answer
 * from Robolectric's LocationManager, where setDeviceLocation puts the position (the start command's -Dr1s.location).
 */
package host

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Puts the device at "lat,lon": location on, the GPS fix there, and the app's location permissions granted. */
fun setDeviceLocation(latLon: String) {
    val (lat, lon) = latLon.split(',').map { it.trim().toDouble() }
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val manager = shadowOf(app.getSystemService(LocationManager::class.java))
    manager.setLocationEnabled(true)
    manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lon; accuracy = 10f; time = System.currentTimeMillis()
    })
}

@Implements(value = LocationServices::class, isInAndroidSdk = false)
class ShadowLocationServices {
    companion object {
        private fun manager(context: Context): LocationManager = context.applicationContext.getSystemService(LocationManager::class.java)!!

        private fun fix(context: Context): Location? = manager(context).takeIf { it.isLocationEnabled }
            ?.let { it.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: it.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) }

        /** getCurrentLocation and getLastLocation answer the providers' last fix; the other calls succeed with nothing. */
        private fun fused(context: Context) = Proxy.newProxyInstance(
            FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java),
        ) { _, method, _ ->
            when {
                method.name == "getCurrentLocation" || method.name == "getLastLocation" -> Tasks.forResult(fix(context))
                Task::class.java.isAssignableFrom(method.returnType) -> Tasks.forResult<Any?>(null)
                else -> null
            }
        } as FusedLocationProviderClient

        /** The settings check answers what the device has: location usable when it is on. */
        private fun settings(context: Context) = Proxy.newProxyInstance(
            SettingsClient::class.java.classLoader, arrayOf(SettingsClient::class.java),
        ) { _, method, _ ->
            val on = manager(context).isLocationEnabled
            when (method.name) {
                "checkLocationSettings" -> Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(
                    Status.RESULT_SUCCESS, LocationSettingsStates(on, on, false, true, true, false))))
                "isGoogleLocationAccuracyEnabled" -> Tasks.forResult(on)
                else -> null
            }
        } as SettingsClient

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = fused(context)

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = fused(activity)

        @JvmStatic @Implementation
        fun getSettingsClient(context: Context): SettingsClient = settings(context)

        @JvmStatic @Implementation
        fun getSettingsClient(activity: Activity): SettingsClient = settings(activity)
    }
}
