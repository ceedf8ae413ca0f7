/* Stand-in for the Mapbox Maps SDK (not served): the gestures plugin, its settings and its map-click listeners. */
package com.mapbox.maps.plugin.gestures

import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.MapPlugin
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

fun interface OnMapLongClickListener {
    fun onMapLongClick(point: Point): Boolean
}

class GesturesSettings private constructor(builder: Builder) {
    val rotateEnabled = builder.rotateEnabled
    val pinchToZoomEnabled = builder.pinchToZoomEnabled
    val scrollEnabled = builder.scrollEnabled
    val pitchEnabled = builder.pitchEnabled
    val doubleTapToZoomInEnabled = builder.doubleTapToZoomInEnabled
    val doubleTouchToZoomOutEnabled = builder.doubleTouchToZoomOutEnabled
    val quickZoomEnabled = builder.quickZoomEnabled

    fun toBuilder() = Builder().also {
        it.rotateEnabled = rotateEnabled
        it.pinchToZoomEnabled = pinchToZoomEnabled
        it.scrollEnabled = scrollEnabled
        it.pitchEnabled = pitchEnabled
        it.doubleTapToZoomInEnabled = doubleTapToZoomInEnabled
        it.doubleTouchToZoomOutEnabled = doubleTouchToZoomOutEnabled
        it.quickZoomEnabled = quickZoomEnabled
    }

    class Builder {
        var rotateEnabled = true
        var pinchToZoomEnabled = true
        var scrollEnabled = true
        var pitchEnabled = true
        var doubleTapToZoomInEnabled = true
        var doubleTouchToZoomOutEnabled = true
        var quickZoomEnabled = true

        fun build() = GesturesSettings(this)
    }
}

interface GesturesPlugin : MapPlugin {
    var settings: GesturesSettings
    fun updateSettings(block: GesturesSettings.Builder.() -> Unit)
    fun addOnMapClickListener(onMapClickListener: OnMapClickListener)
    fun removeOnMapClickListener(onMapClickListener: OnMapClickListener)
    fun addOnMapLongClickListener(onMapLongClickListener: OnMapLongClickListener)
    fun removeOnMapLongClickListener(onMapLongClickListener: OnMapLongClickListener)
}

/** Keeps the settings and listeners; a tap on the map view reaches the click listeners through [onTap]. */
class GesturesPluginImpl : GesturesPlugin {
    override var settings = GesturesSettings.Builder().build()
    val clickListeners = mutableListOf<OnMapClickListener>()
    val longClickListeners = mutableListOf<OnMapLongClickListener>()

    /**
     * The settings are only stored and nothing in this stub reads them, unlike the Mapbox plugin,
     * where a flag set to false turns that gesture off.
     */
    override fun updateSettings(block: GesturesSettings.Builder.() -> Unit) {
        settings = settings.toBuilder().apply(block).build()
    }

    override fun addOnMapClickListener(onMapClickListener: OnMapClickListener) { clickListeners += onMapClickListener }
    override fun removeOnMapClickListener(onMapClickListener: OnMapClickListener) { clickListeners -= onMapClickListener }
    override fun addOnMapLongClickListener(onMapLongClickListener: OnMapLongClickListener) { longClickListeners += onMapLongClickListener }
    override fun removeOnMapLongClickListener(onMapLongClickListener: OnMapLongClickListener) { longClickListeners -= onMapLongClickListener }

    /** Hands the point to the listeners, last added first, until one consumes it. */
    fun onTap(point: Point): Boolean = clickListeners.toList().asReversed().any { it.onMapClick(point) }

    fun onLongTap(point: Point): Boolean = longClickListeners.toList().asReversed().any { it.onMapLongClick(point) }
}

val MapPluginProviderDelegate.gestures: GesturesPlugin
    get() = getPlugin(Plugin.MAPBOX_GESTURES_PLUGIN_ID)!!

fun MapboxMap.addOnMapClickListener(onMapClickListener: OnMapClickListener) {
    gesturesPlugin { addOnMapClickListener(onMapClickListener) }
}

fun MapboxMap.removeOnMapClickListener(onMapClickListener: OnMapClickListener) {
    gesturesPlugin { removeOnMapClickListener(onMapClickListener) }
}

fun MapboxMap.addOnMapLongClickListener(onMapLongClickListener: OnMapLongClickListener) {
    gesturesPlugin { addOnMapLongClickListener(onMapLongClickListener) }
}
