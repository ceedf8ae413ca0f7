/* Stand-in for the Mapbox Maps SDK (not served): camera, screen and bounds values. */
package com.mapbox.maps

import com.mapbox.geojson.Point
import java.util.Date

class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double) {
    override fun equals(other: Any?) =
        other is EdgeInsets && other.top == top && other.left == left && other.bottom == bottom && other.right == right
    override fun hashCode() = listOf(top, left, bottom, right).hashCode()
    override fun toString() = "EdgeInsets(top=$top, left=$left, bottom=$bottom, right=$right)"
}

class ScreenCoordinate(val x: Double, val y: Double) {
    override fun equals(other: Any?) = other is ScreenCoordinate && other.x == x && other.y == y
    override fun hashCode() = listOf(x, y).hashCode()
    override fun toString() = "ScreenCoordinate(x=$x, y=$y)"
}

/**
 * ScreenBox and Size have no equals or hashCode here, so two with equal fields compare unequal,
 * unlike the SDK's value classes, which compare fields.
 */
class ScreenBox(val min: ScreenCoordinate, val max: ScreenCoordinate)

class Size(val width: Float, val height: Float)

class CoordinateBounds @JvmOverloads constructor(
    val southwest: Point,
    val northeast: Point,
    val infiniteBounds: Boolean = false,
) {
    fun north() = northeast.latitude()
    fun south() = southwest.latitude()
    fun east() = northeast.longitude()
    fun west() = southwest.longitude()

    fun center(): Point = Point.fromLngLat((west() + east()) / 2, (south() + north()) / 2)

    /**
     * This stub ignores wrappedCoordinates and infiniteBounds and tests a plain box between the
     * corners, unlike the SDK, which uses them for wrapping and unbounded cases.
     */
    fun contains(point: Point, wrappedCoordinates: Boolean = false): Boolean =
        point.latitude() in minOf(south(), north())..maxOf(south(), north()) &&
            point.longitude() in minOf(west(), east())..maxOf(west(), east())

    override fun equals(other: Any?) =
        other is CoordinateBounds && other.southwest == southwest && other.northeast == northeast
    override fun hashCode() = listOf(southwest, northeast).hashCode()
    override fun toString() = "CoordinateBounds(southwest=$southwest, northeast=$northeast)"
}

/** Camera values to change; a null field keeps the map's current value. */
class CameraOptions private constructor(
    val center: Point?,
    val padding: EdgeInsets?,
    val anchor: ScreenCoordinate?,
    val zoom: Double?,
    val bearing: Double?,
    val pitch: Double?,
) {
    fun toBuilder() = Builder().center(center).padding(padding).anchor(anchor).zoom(zoom).bearing(bearing).pitch(pitch)

    class Builder {
        private var center: Point? = null
        private var padding: EdgeInsets? = null
        private var anchor: ScreenCoordinate? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null

        fun center(center: Point?) = apply { this.center = center }
        fun padding(padding: EdgeInsets?) = apply { this.padding = padding }
        fun anchor(anchor: ScreenCoordinate?) = apply { this.anchor = anchor }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: Double?) = apply { this.bearing = bearing }
        fun pitch(pitch: Double?) = apply { this.pitch = pitch }
        fun build() = CameraOptions(center, padding, anchor, zoom, bearing, pitch)
    }

    override fun toString() = "CameraOptions(center=$center, padding=$padding, zoom=$zoom, bearing=$bearing, pitch=$pitch)"
}

fun cameraOptions(block: CameraOptions.Builder.() -> Unit): CameraOptions = CameraOptions.Builder().apply(block).build()

class CameraState(
    val center: Point,
    val padding: EdgeInsets,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double,
) {
    fun toCameraOptions(anchor: ScreenCoordinate? = null): CameraOptions =
        CameraOptions.Builder().center(center).padding(padding).anchor(anchor).zoom(zoom).bearing(bearing).pitch(pitch).build()
}

class CameraChanged(val cameraState: CameraState, val timestamp: Date)

fun interface CameraChangedCallback {
    fun run(cameraChanged: CameraChanged)
}
