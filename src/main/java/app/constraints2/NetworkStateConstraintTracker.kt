/*
 * Tracks the device's network state while started by listening to the system default network. Both
 * callbacks use their arguments only for logging and read the whole state again from the
 * connectivity manager. Every update and currentValue therefore come from the same call.
 */
package app.constraints2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.work.Logger
import app.executor.MainThreadExecutor
import work.constraints.NetworkState

/** Tracks the active network through the default network callback. */
internal class NetworkStateConstraintTracker(context: Context, taskExecutor: MainThreadExecutor) :
    ConstraintTracker<NetworkState>(context, taskExecutor) {

    private val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            Logger.get().debug(NetworkStateTracker.TAG, "Network capabilities changed: $capabilities")
            setState(connectivityManager.getActiveNetworkState())
        }

        override fun onLost(network: Network) {
            Logger.get().debug(NetworkStateTracker.TAG, "Network connection lost")
            setState(connectivityManager.getActiveNetworkState())
        }
    }

    override val currentValue: NetworkState
        get() = connectivityManager.getActiveNetworkState()

    override fun onStart() {
        // The default network callback needs API level 24 or later.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onStop() {
        // Unregistering a callback that was never registered throws, so this must follow onStart.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
