package app.lifecycle

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.callbacks2.LambdaDispatcher
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.utilities.LocationHandler

/**
 * On each start of the home screen, gets the location for its nearby results, or asks for the permission first.
 */
class HomeLifecycleObserver(private val activity: HomeScreenComposeActivity?, private val kind: Int) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        val activity = activity ?: return
        val holder = activity.stateHolder ?: return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationHandler.shared().ensureLocationReadyAndGet(activity) { LambdaDispatcher(holder, 5)(it) }
        } else {
            holder.requestPermission()
        }
    }
}
