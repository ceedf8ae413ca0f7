/*
 * Registers and unregisters one lazily created NetworkHandler as the default-network callback of
 * the system ConnectivityManager, so availability changes reach the given lambda. Start and stop
 * use that same instance, and Android rejects registering a callback twice or unregistering one it
 * does not hold, so the calls must alternate starting with start.
 */
package com.seltalor.r1smobile.utilities

import android.content.Context
import android.net.ConnectivityManager
import com.seltalor.r1smobile.MyApplication

class NetworkManager(
    callbackNetwork: (isNetworkAvailable: Boolean) -> Unit,
    private val context: Context = MyApplication.getAppContext()
) {

    private val networkHandler by lazy { NetworkHandler(callbackNetwork) }

    fun startListenNetworkState() {
        connectivityManager(context).registerDefaultNetworkCallback(networkHandler)
    }

    fun stopListenNetworkState() {
        connectivityManager(context).unregisterNetworkCallback(networkHandler)
    }

    /**
     * Builds a separate handler, not the one this manager registers.
     */
    companion object {
        /** The network callback that reports each availability change to [callbackNetwork]. */
        @JvmStatic
        fun createNetworkHandler(callbackNetwork: (isNetworkAvailable: Boolean) -> Unit) = NetworkHandler(callbackNetwork)
    }
}

fun connectivityManager(context: Context): ConnectivityManager =
    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
