package gestures

/** A listener of taps on the map, told the tapped coordinate. */
typealias MapClickListener = com.mapbox.maps.plugin.gestures.OnMapClickListener
