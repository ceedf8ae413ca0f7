package app.location

import com.mapbox.geojson.Point

/** Hands location points on to its receiver, when one is set. */
class SensorHost {
    var receiver: Receiver? = null

    fun interface Receiver {
        fun accept(vararg points: Point)
    }
}
