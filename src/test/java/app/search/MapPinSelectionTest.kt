/*
 * Exercises three map and camera pieces under Robolectric, idling the main looper after each
 * action so that posted work runs before the asserts. The pin test runs MapFeatureSelector on one
 * queried rendered feature against a loaded style, with lambdas that record selection and opening.
 * The analysis test wraps the attachCompleter of another MapFeatureSelector in a
 * CallbackToFutureAdapter future. The map-row test loads a style twice through one
 * MapStyleLoadedListener and counts annotation managers and markers.
 */
package app.search

import android.graphics.Matrix
import android.graphics.Rect
import android.os.Looper
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import host.CameraFrame
import org.robolectric.RuntimeEnvironment
import app.map.MapFeatureSelector
import app.maplist.ExpandableItem
import app.maplist.ExpandableItemAdapter
import app.maplist.MapStyleLoadedListener
import app.map.source.CampsiteLayerSource
import app.map.source.GeoJsonSourceBuilder
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.plugin.annotation.annotations
import com.seltalor.r1smobile.model.SearchResultItemData
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapPinSelectionTest {

    @Test
    fun aTapSelectsAndCentersThePinAndATapOnTheSelectedPinOpensItsResult() {
        val map = MapView(RuntimeEnvironment.getApplication()).mapboxMap
        map.loadStyle("mapbox://styles/example-account/example-style")
        // Idling lets the style load complete, so the style is non-null on the next line.
        shadowOf(Looper.getMainLooper()).idle()
        val style = map.style!!
        // Both selected-pin sources are added before any tap, and the tap is later checked by
        // reading back the data of "available-selected-source".
        CampsiteLayerSource(GeoJsonSourceBuilder("available-selected-source")).addTo(style)
        CampsiteLayerSource(GeoJsonSourceBuilder("unavailable-selected-source")).addTo(style)

        val results = listOf(SearchResultItemData(entityId = "1"), SearchResultItemData(entityId = "2"))
        // The pin's entityId "2" matches the second result, so selection should report index 1.
        // Its lng and lat match the point where the camera is expected to centre.
        val pin = Feature.fromGeometry(Point.fromLngLat(-119.5, 37.7)).apply {
            addStringProperty("entityId", "2")
            addNumberProperty("lng", -119.5)
            addNumberProperty("lat", 37.7)
        }
        var selected: Feature? = null
        val selectedIndexes = mutableListOf<Int>()
        val opened = mutableListOf<String?>()
        // Each call builds a fresh selector that reads the current selection through the {
        // selected } lambda, then runs it on a successful one-feature query. The BooleanRef passed
        // in is the flag that callbacks of the same query share.
        fun tap(flag: Ref.BooleanRef) = MapFeatureSelector(
            flag, results, { selected }, { opened += it.entityId }, { feature, index -> selected = feature; selectedIndexes += index },
            map, "available-camps",
        ).run(ExpectedFactory.createValue(listOf(QueriedRenderedFeature(QueriedFeature(pin, "available-source", null, Value("")), listOf("available-camps")))))

        val oneQuery = Ref.BooleanRef()
        tap(oneQuery)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), selectedIndexes)
        // After the first tap, the camera sits at zoom 7, centred on the pin's latitude of 37.7.
        assertEquals(7.0, map.cameraState.zoom, 0.0)
        assertEquals(37.7, map.cameraState.center.latitude(), 1e-9)
        assertTrue(style.getStyleSourceProperty("available-selected-source", "data").value.contents.toString().contains("\"entityId\":\"2\""))
        // The other layers' callbacks of the same query share the flag and change nothing.
        tap(oneQuery)
        assertEquals(1, selectedIndexes.size)
        // A new tap on the pin that is already selected opens its result instead.
        tap(Ref.BooleanRef())
        assertEquals(listOf("2"), opened)
        assertEquals(1, selectedIndexes.size)
    }

    @Test
    fun anImageAnalysisFutureCompletesOnceTheAnalyzerHasRun() {
        // The one-pixel frame is passed both as the image and as a later frame argument. The
        // executor lambda runs each task directly on the calling thread, so the analyzer has
        // already run when getFuture returns.
        val frame = CameraFrame(1, 1, ByteArray(1))
        val analyzed = mutableListOf<ImageProxy>()
        val future = CallbackToFutureAdapter.getFuture<Void?> {
            MapFeatureSelector(Any(), { it.run() }, frame, Matrix(), frame, Rect(), ImageAnalysis.Analyzer { analyzed += it }).attachCompleter(it)
        }
        assertEquals(listOf<ImageProxy>(frame), analyzed)
        // The future is checked right after getFuture returns, with no looper idling, so it must
        // have been completed synchronously.
        assertTrue(future.isDone)
    }

    @Test
    fun aReboundMapRowKeepsOneMarkerManagerWithOneMarker() {
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val mapView = MapView(activity)
        val point = Point.fromLngLat(-119.5, 37.7)
        val item = ExpandableItem("Directions", "", 37.7, -119.5)
        val listener = MapStyleLoadedListener(point, mapView.mapboxMap, mapView, ExpandableItemAdapter(activity, listOf(item)), item)
        // Loading the style twice with the same listener mimics a rebound row. The row must still
        // end with one annotation manager that holds one marker.
        repeat(2) { mapView.mapboxMap.loadStyle("mapbox://styles/mapbox/streets-v12", listener) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), mapView.annotations.managers.map { it.annotations.size })
    }
}
