package app.flow

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ratings.ItemMapper
import app.ui2.ComposeScreens
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.services.SyncService
import com.seltalor.r1smobile.utilities.LocationHandler

/**
 * Runs the location check and the delayed account step on each lifecycle start.
 */
class StartupObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        // The location check runs on every start, before the account check, so it also runs when
        // no account ID exists.
        LocationHandler.shared().checkLocationSettingsAndGetLocation(
            ComposeScreens.getAppContext()
        ) { enabled -> ItemMapper(16).invoke(enabled) }
        val accountID = getAccountAPI().getAccountID()
        if (!accountID.isNullOrEmpty()) {
            // The account sync starts three seconds later on the main thread, and only when the
            // account ID is not empty.
            Handler(Looper.getMainLooper()).postDelayed({ SyncService.shared().start(accountID) }, 3000)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
