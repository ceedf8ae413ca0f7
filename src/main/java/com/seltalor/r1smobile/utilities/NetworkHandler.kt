/*
 * Turns Android network callbacks into one yes/no availability signal for the owner's lambda:
 * onAvailable reports true, onLost and onUnavailable report false, and the other callbacks only
 * log. The lambda never receives the Network, so when several networks come and go the owner sees
 * only the order of events, not which network each one concerned.
 */
package com.seltalor.r1smobile.utilities

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

class NetworkHandler(private val callbackNetwork: (isNetworkAvailable: Boolean) -> Unit) :
    ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        LogHelper.print("NetworkHandler", "onAvailable")
        callbackNetwork.invoke(true)
    }

    /**
     * Blocked status is logged but not forwarded, so a network that becomes blocked still counts
     * as available to the lambda.
     */
    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        super.onBlockedStatusChanged(network, blocked)
        LogHelper.print("NetworkHandler", "onBlockedStatusChanged")
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        LogHelper.print("NetworkHandler", "onCapabilitiesChanged")
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)
        LogHelper.print("NetworkHandler", "onLinkPropertiesChanged")
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        LogHelper.print("NetworkHandler", "onLosing")
    }

    /**
     * Reports false for whichever network was lost, without checking that it was the one last
     * reported available.
     */
    override fun onLost(network: Network) {
        super.onLost(network)
        LogHelper.print("NetworkHandler", "onLost")
        callbackNetwork.invoke(false)
    }

    override fun onUnavailable() {
        super.onUnavailable()
        LogHelper.print("NetworkHandler", "onUnavailable")
        callbackNetwork.invoke(false)
    }
}
