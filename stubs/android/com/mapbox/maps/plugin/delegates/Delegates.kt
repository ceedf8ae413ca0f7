/* Stand-in for the Mapbox Maps SDK (not served): what a plugin gets from its map. */
package com.mapbox.maps.plugin.delegates

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.plugin.MapPlugin

interface MapPluginProviderDelegate {
    fun <T : MapPlugin> getPlugin(id: String): T?
}

interface MapDelegateProvider {
    val mapboxMap: MapboxMap
    val mapStyleManagerDelegate: MapboxStyleManager
    val mapPluginProviderDelegate: MapPluginProviderDelegate
}
