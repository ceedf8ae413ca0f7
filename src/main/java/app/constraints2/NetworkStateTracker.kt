/*
 * Reads the active network from ConnectivityManager into a NetworkState of connected, validated,
 * metered and not-roaming flags. With no active network info, connected and not-roaming are false.
 */
package app.constraints2

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Logger
import work.constraints.NetworkState

internal object NetworkStateTracker {
    val TAG: String = Logger.tagWithPrefix("NetworkStateTracker")
}

internal fun ConnectivityManager.getActiveNetworkState(): NetworkState {
    val networkInfo = activeNetworkInfo
    val isConnected = networkInfo?.isConnected ?: false
    val isValidated = try {
        val capabilities = getNetworkCapabilities(activeNetwork)
        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
    } catch (exception: SecurityException) {
        Logger.get().error(
            NetworkStateTracker.TAG,
            "Unable to validate active network",
            exception,
        )
        false
    }
    // Taken from the manager directly, not from networkInfo, so it is read even when networkInfo
    // is null.
    val isMetered = isActiveNetworkMetered
    val isNotRoaming = networkInfo != null && !networkInfo.isRoaming
    return NetworkState(isConnected, isValidated, isMetered, isNotRoaming)
}
