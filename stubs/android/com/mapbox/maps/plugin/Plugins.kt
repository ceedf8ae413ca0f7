/* Stand-in for the Mapbox Maps SDK (not served): the plugin contracts a MapView hands out. */
package com.mapbox.maps.plugin

import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.delegates.MapDelegateProvider

interface MapPlugin {
    fun onDelegateProvider(delegateProvider: MapDelegateProvider) {}
    fun initialize() {}
    fun cleanup() {}
}

interface MapSizePlugin : MapPlugin {
    fun onSizeChanged(width: Int, height: Int)
}

interface MapStyleObserverPlugin : MapPlugin {
    fun onStyleChanged(style: Style)
}

object Plugin {
    const val MAPBOX_GESTURES_PLUGIN_ID = "MAPBOX_GESTURES_PLUGIN_ID"
    const val MAPBOX_ANNOTATION_PLUGIN_ID = "MAPBOX_ANNOTATION_PLUGIN_ID"
    const val MAPBOX_CAMERA_PLUGIN_ID = "MAPBOX_CAMERA_PLUGIN_ID"
}

/** Which way the location puck points. */
enum class PuckBearing { HEADING, COURSE }
