/*
 * Stand-in for the Mapbox Maps SDK (not served): the map. It draws no tiles, but keeps the camera,
 * the loaded style with its sources and layers, and answers projections and rendered-feature
 * queries from the GeoJSON the sources hold (web-mercator, 512-pixel world at zoom 0).
 */
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.bindgen.Value
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import org.json.JSONObject
import java.util.Date
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.sin

class MapboxMap internal constructor(private val viewSize: () -> Pair<Int, Int>) : MapboxStyleManager() {
    private val handler = Handler(Looper.getMainLooper())
    private var loadedStyle: Style? = null
    private val emptyStyle = StyleData("")
    private val awaitingStyle = mutableListOf<Style.OnStyleLoaded>()
    private val cameraCallbacks = mutableListOf<CameraChangedCallback>()
    internal var gestures: GesturesPlugin? = null

    private var center: Point = Point.fromLngLat(0.0, 0.0)
    private var zoom = 0.0
    private var bearing = 0.0
    private var pitch = 0.0
    private var padding = EdgeInsets(0.0, 0.0, 0.0, 0.0)

    override val styleData: StyleData get() = loadedStyle?.styleData ?: emptyStyle

    /** Loads a new, empty style for the URI; the style and its callbacks come on the main looper, as the SDK's do. */
    @JvmOverloads
    fun loadStyle(style: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        loadedStyle = null
        handler.post {
            val loaded = Style(StyleData(style))
            loadedStyle = loaded
            onStyleLoaded?.onStyleLoaded(loaded)
            val waiting = awaitingStyle.toList()
            awaitingStyle.clear()
            waiting.forEach { it.onStyleLoaded(loaded) }
        }
    }

    @JvmOverloads
    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) = loadStyle(styleUri, onStyleLoaded)

    @get:JvmName("currentStyle")
    val style: Style? get() = loadedStyle

    fun getStyle(): Style? = loadedStyle

    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        loadedStyle?.let { onStyleLoaded.onStyleLoaded(it) } ?: awaitingStyle.add(onStyleLoaded)
    }

    override fun isStyleLoaded() = loadedStyle != null

    // camera

    val cameraState: CameraState get() = CameraState(center, padding, zoom, bearing, pitch)

    fun setCamera(cameraOptions: CameraOptions) {
        cameraOptions.center?.let { center = it }
        cameraOptions.zoom?.let { zoom = it.coerceIn(0.0, 22.0) }
        cameraOptions.bearing?.let { bearing = it }
        // Bearing and pitch are stored unchecked here, while the SDK limits pitch to its allowed
        // range.
        cameraOptions.pitch?.let { pitch = it }
        cameraOptions.padding?.let { padding = it }
        val changed = CameraChanged(cameraState, Date())
        cameraCallbacks.toList().forEach { it.run(changed) }
    }

    fun subscribeCameraChanged(cameraChangedCallback: CameraChangedCallback): Cancelable {
        cameraCallbacks += cameraChangedCallback
        return Cancelable { cameraCallbacks -= cameraChangedCallback }
    }

    fun getSize(): Size = viewSize().let { Size(it.first.toFloat(), it.second.toFloat()) }

    private fun size(): Pair<Double, Double> = viewSize().let {
        if (it.first > 0 && it.second > 0) it.first.toDouble() to it.second.toDouble() else 512.0 to 512.0
    }

    private fun world(z: Double) = 512.0 * 2.0.pow(z)
    private fun mercatorX(lng: Double, z: Double) = (lng + 180.0) / 360.0 * world(z)
    private fun mercatorY(lat: Double, z: Double): Double {
        val s = sin(lat.coerceIn(-85.0511, 85.0511) * PI / 180.0)
        return (0.5 - ln((1 + s) / (1 - s)) / (4 * PI)) * world(z)
    }
    private fun longitude(x: Double, z: Double) = x / world(z) * 360.0 - 180.0
    private fun latitude(y: Double, z: Double): Double {
        val n = PI - 2.0 * PI * y / world(z)
        return 180.0 / PI * atan(0.5 * (exp(n) - exp(-n)))
    }

    private fun screenCenter(insets: EdgeInsets): Pair<Double, Double> {
        val (w, h) = size()
        return insets.left + (w - insets.left - insets.right) / 2 to insets.top + (h - insets.top - insets.bottom) / 2
    }

    /**
     * Projection here is flat web-mercator around the center, ignoring bearing and pitch, which
     * the SDK's projection takes into account.
     */
    private fun pixel(point: Point, c: Point, z: Double, insets: EdgeInsets): ScreenCoordinate {
        val (cx, cy) = screenCenter(insets)
        return ScreenCoordinate(
            cx + mercatorX(point.longitude(), z) - mercatorX(c.longitude(), z),
            cy + mercatorY(point.latitude(), z) - mercatorY(c.latitude(), z),
        )
    }

    private fun coordinate(pixel: ScreenCoordinate, c: Point, z: Double, insets: EdgeInsets): Point {
        val (cx, cy) = screenCenter(insets)
        return Point.fromLngLat(
            longitude(mercatorX(c.longitude(), z) + pixel.x - cx, z),
            latitude(mercatorY(c.latitude(), z) + pixel.y - cy, z),
        )
    }

    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate = pixel(coordinate, center, zoom, padding)

    fun pixelsForCoordinates(coordinates: List<Point>): List<ScreenCoordinate> = coordinates.map { pixelForCoordinate(it) }

    fun coordinateForPixel(pixel: ScreenCoordinate): Point = coordinate(pixel, center, zoom, padding)

    fun coordinateBoundsForCamera(camera: CameraOptions): CoordinateBounds {
        val c = camera.center ?: center
        val z = camera.zoom ?: zoom
        val none = EdgeInsets(0.0, 0.0, 0.0, 0.0)
        val (w, h) = size()
        // These bounds ignore the camera's padding, bearing and pitch, unlike the SDK, whose
        // bounds grow with pitch.
        return CoordinateBounds(coordinate(ScreenCoordinate(0.0, h), c, z, none), coordinate(ScreenCoordinate(w, 0.0), c, z, none))
    }

    /** The camera that shows every coordinate inside the padded view. */
    @JvmOverloads
    fun cameraForCoordinates(coordinates: List<Point>, padding: EdgeInsets? = null, bearing: Double? = null, pitch: Double? = null): CameraOptions {
        if (coordinates.isEmpty()) return cameraState.toCameraOptions()
        val insets = padding ?: EdgeInsets(0.0, 0.0, 0.0, 0.0)
        val xs = coordinates.map { mercatorX(it.longitude(), 0.0) }
        val ys = coordinates.map { mercatorY(it.latitude(), 0.0) }
        val (w, h) = size()
        val spanX = (xs.max() - xs.min()).coerceAtLeast(1e-9)
        val spanY = (ys.max() - ys.min()).coerceAtLeast(1e-9)
        // The fit ignores the bearing and pitch arguments, which are only copied into the result;
        // the SDK fits the coordinates under them.
        val fit = minOf((w - insets.left - insets.right).coerceAtLeast(1.0) / spanX, (h - insets.top - insets.bottom).coerceAtLeast(1.0) / spanY)
        val z = log2(fit).coerceIn(0.0, 22.0)
        val mid = Point.fromLngLat(longitude((xs.max() + xs.min()) / 2, 0.0), latitude((ys.max() + ys.min()) / 2, 0.0))
        return CameraOptions.Builder().center(mid).zoom(z).padding(insets).bearing(bearing ?: this.bearing).pitch(pitch ?: this.pitch).build()
    }

    @JvmOverloads
    fun cameraForCoordinateBounds(bounds: CoordinateBounds, padding: EdgeInsets? = null, bearing: Double? = null, pitch: Double? = null): CameraOptions =
        cameraForCoordinates(listOf(bounds.southwest, bounds.northeast), padding, bearing, pitch)

    // queries

    /**
     * Finds the point features of the queried layers' GeoJSON sources that lie at the queried pixel
     * (within [HIT_RADIUS]) or inside the queried box, top layer first; hidden layers are skipped.
     * The answer comes on the main looper.
     */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: QueryRenderedFeaturesCallback,
    ): Cancelable {
        val found = mutableListOf<QueriedRenderedFeature>()
        for (layer in styleData.layers.asReversed()) {
            val layerId = layer["id"]?.contents as? String ?: continue
            // Of the query options, only layerIds is read here.
            if (options.layerIds != null && layerId !in options.layerIds) continue
            if (layer["visibility"]?.contents == "none") continue
            val sourceId = layer["source"]?.contents as? String ?: continue
            for (feature in features(styleData.sources[sourceId]?.get("data"))) {
                val point = feature.geometry() as? Point ?: continue
                if (hits(geometry, pixelForCoordinate(point))) {
                    // Every result here has a null source layer and a null Value as its state.
                    found += QueriedRenderedFeature(QueriedFeature(feature, sourceId, null, Value.nullValue()), listOf(layerId))
                }
            }
        }
        var cancelled = false
        handler.post { if (!cancelled) callback.run(ExpectedFactory.createValue(found.toList())) }
        return Cancelable { cancelled = true }
    }

    private fun hits(geometry: RenderedQueryGeometry, at: ScreenCoordinate): Boolean {
        // A hit is any point within a fixed 24-pixel circle of its projected position, not the
        // drawn icon or text bounds the SDK tests.
        geometry.screenCoordinate?.let { return hypot(it.x - at.x, it.y - at.y) <= HIT_RADIUS }
        val box = geometry.screenBox ?: geometry.shape?.let { shape ->
            ScreenBox(ScreenCoordinate(shape.minOf { it.x }, shape.minOf { it.y }), ScreenCoordinate(shape.maxOf { it.x }, shape.maxOf { it.y }))
        } ?: return false
        return at.x in box.min.x..box.max.x && at.y in box.min.y..box.max.y
    }

    private fun features(data: Value?): List<Feature> {
        val json = when (val c = data?.contents) {
            is String -> c
            is Map<*, *> -> data.toJson()
            else -> return emptyList()
        }
        if (json.isBlank()) return emptyList()
        return try {
            when (JSONObject(json).optString("type")) {
                "FeatureCollection" -> FeatureCollection.fromJson(json).features().orEmpty()
                "Feature" -> listOf(Feature.fromJson(json))
                else -> listOf(Feature.fromJson("""{"type":"Feature","geometry":$json}"""))
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    // plugins

    fun gesturesPlugin(function: GesturesPlugin.() -> Any?): Any? = gestures?.function()

    companion object {
        const val HIT_RADIUS = 24.0
    }
}
