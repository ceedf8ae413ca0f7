package app.mapmarkers

import android.graphics.Bitmap
import com.mapbox.geojson.Point

/** What a map marker shows and where. */
class TransportRequest(val kind: Int) {
    var point: Point? = null
    var bitmap: Bitmap? = null
    var icon: String? = null
}
