/*
 * Stand-in for the Mapbox Maps SDK (not served): the map view. An empty frame that owns a
 * [MapboxMap] sized like itself, the gestures and annotation plugins, and turns a tap into a
 * map click at the tapped coordinate.
 */
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.mapbox.maps.plugin.MapPlugin
import com.mapbox.maps.plugin.MapSizePlugin
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.annotation.AnnotationPluginImpl
import com.mapbox.maps.plugin.delegates.MapDelegateProvider
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import com.mapbox.maps.plugin.gestures.GesturesPluginImpl
import kotlin.math.hypot

open class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), MapPluginProviderDelegate {

    private val map = MapboxMap { width to height }
    private val plugins = LinkedHashMap<String, MapPlugin>()
    private var downX = 0f
    private var downY = 0f
    var insetsUpdated = false

    /**
     * Only these two plugins exist here, so getPlugin gives null for ids like the compass or scale
     * bar, which the SDK's view adds by default.
     */
    init {
        val gestures = GesturesPluginImpl()
        map.gestures = gestures
        plugins[Plugin.MAPBOX_GESTURES_PLUGIN_ID] = gestures
        plugins[Plugin.MAPBOX_ANNOTATION_PLUGIN_ID] = AnnotationPluginImpl()
        val provider = object : MapDelegateProvider {
            override val mapboxMap get() = map
            override val mapStyleManagerDelegate: MapboxStyleManager get() = map
            override val mapPluginProviderDelegate: MapPluginProviderDelegate get() = this@MapView
        }
        plugins.values.forEach { it.onDelegateProvider(provider); it.initialize() }
    }

    @get:JvmName("mapboxMapProperty")
    val mapboxMap: MapboxMap get() = map

    fun getMapboxMap(): MapboxMap = map

    @Suppress("UNCHECKED_CAST")
    override fun <T : MapPlugin> getPlugin(id: String): T? = plugins[id] as T?

    fun createPlugin(id: String, plugin: MapPlugin) {
        plugins[id] = plugin
        plugin.initialize()
    }

    fun onStart() {}
    fun onStop() {}
    fun onLowMemory() {}
    fun onDestroy() {
        plugins.values.forEach { it.cleanup() }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        plugins.values.filterIsInstance<MapSizePlugin>().forEach { it.onSizeChanged(w, h) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            // Only a tap under the touch slop is handled; drags and pinches never move the camera,
            // unlike the SDK's gestures.
            MotionEvent.ACTION_UP -> if (hypot(event.x - downX, event.y - downY) < ViewConfiguration.get(context).scaledTouchSlop) {
                val point = map.coordinateForPixel(ScreenCoordinate(event.x.toDouble(), event.y.toDouble()))
                (plugins[Plugin.MAPBOX_GESTURES_PLUGIN_ID] as GesturesPluginImpl).onTap(point)
                performClick()
            }
        }
        return true
    }

    override fun performClick() = super.performClick()
}
