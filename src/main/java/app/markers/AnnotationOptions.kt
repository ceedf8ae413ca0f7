package app.markers

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

/** A marker to place on a map: where, drawn with which bitmap, anchored how. */
class AnnotationOptions(val flags: Int) {
    var point: Point? = null
    var icon: Bitmap? = null
    var anchor: IconAnchor? = null
}
