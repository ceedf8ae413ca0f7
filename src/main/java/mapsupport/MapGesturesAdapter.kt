package mapsupport

import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.gestures.OnMapClickListener

/** Run on the gestures plugin when the map screen goes away: it stops hearing map taps. */
class MapGesturesAdapter(private val listener: OnMapClickListener) : (GesturesPlugin) -> Unit {
    override fun invoke(plugin: GesturesPlugin) {
        plugin.removeOnMapClickListener(listener)
    }
}
