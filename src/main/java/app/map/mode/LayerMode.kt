package app.map.mode

import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/** Whether a map layer is drawn. */
enum class LayerMode(val visibility: Visibility) {
    VISIBLE(Visibility.VISIBLE),
    HIDDEN(Visibility.NONE),
}
