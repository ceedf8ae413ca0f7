/*
 * Marks its map view's insets as updated whenever they change.
 */
package app.map.gestures

import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView

class MapInsetsListener(val owner: MapView) {

    fun onInsetsChanged(edgeInsets: EdgeInsets) {
        owner.insetsUpdated = true
    }
}
