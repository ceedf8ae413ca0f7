package app.map.gestures

import com.mapbox.maps.Style

/** The gestures plugin of a map view: its settings and its map-click listeners. */
typealias MapGesturesPlugin = com.mapbox.maps.plugin.gestures.GesturesPluginImpl

/** A step that runs once the map style has loaded. */
fun interface CampgroundNavigationEvent {
    fun invoke(style: Style)
}
