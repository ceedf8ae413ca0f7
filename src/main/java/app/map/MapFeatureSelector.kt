/*
 * Handles the result of a rendered-feature query on a campsite map layer, and alternatively
 * carries the inputs of one image-analysis job. Each of the seven fields holds one value from
 * whichever constructor ran, so run needs an instance from the map constructor and attachCompleter
 * needs one from the image constructor, or their casts fail. On a query result, run takes the
 * first hit, either reopens the already-current item or selects the new feature, centers the
 * camera on it, and moves the highlight between the available and unavailable selection sources. A
 * shared BooleanRef makes only the first non-empty result act.
 */
package app.map

import android.graphics.Matrix
import android.graphics.Rect
import androidx.camera.core.ImageAnalysis.Analyzer
import androidx.camera.core.ImageProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.mapcamera.CameraAnimationOptions
import app.mapcamera.MapCameraUtils
import app.search.ui2.MapLayerUtils
import app.sources.MapSource
import app.style.CampsiteLayerSource
import com.seltalor.r1smobile.model.SearchResultItemData
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.QueryRenderedFeaturesCallback
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref.BooleanRef

// Acts either as the image-analysis future resolver or as the map feature query callback,
// depending on which constructor built it; the fields hold the values of that role.
class MapFeatureSelector : QueryRenderedFeaturesCallback {

    /**
     * In the map role this holds the BooleanRef, and in the image role it holds the handler; the
     * other fields pair up the same way, in the order their names list.
     */
    @JvmField
    val selectedFlagOrHandler: Any?

    @JvmField
    val resultsOrExecutor: Any?

    @JvmField
    val currentFeatureOrImage: Any?

    @JvmField
    val onFeatureSelectedOrMatrix: Any?

    @JvmField
    val onItemClickOrOutputImage: Any?

    @JvmField
    val mapOrCropRect: Any?

    @JvmField
    val layerIdOrAnalyzer: Any?

    constructor(
        handler: Any,
        executor: Executor,
        image: ImageProxy,
        matrix: Matrix,
        outputImage: ImageProxy,
        cropRect: Rect,
        analyzer: Analyzer
    ) {
        selectedFlagOrHandler = handler
        resultsOrExecutor = executor
        currentFeatureOrImage = image
        onFeatureSelectedOrMatrix = matrix
        onItemClickOrOutputImage = outputImage
        mapOrCropRect = cropRect
        layerIdOrAnalyzer = analyzer
    }

    constructor(
        selectedFlag: BooleanRef,
        results: List<SearchResultItemData>,
        currentFeatureProvider: () -> Feature?,
        onItemClick: (SearchResultItemData) -> Unit,
        onFeatureSelected: (Feature, Int) -> Unit,
        map: MapboxMap,
        layerId: String
    ) {
        // The BooleanRef is stored by reference, so a flag that run sets is seen by every selector
        // and caller holding the same object.
        selectedFlagOrHandler = selectedFlag
        resultsOrExecutor = results
        currentFeatureOrImage = currentFeatureProvider
        onItemClickOrOutputImage = onItemClick
        onFeatureSelectedOrMatrix = onFeatureSelected
        mapOrCropRect = map
        layerIdOrAnalyzer = layerId
    }

    @Suppress("UNCHECKED_CAST")
    override fun run(expected: Expected<String, List<QueriedRenderedFeature>>) {
        val selectedFlag = selectedFlagOrHandler as BooleanRef
        val results = resultsOrExecutor as List<SearchResultItemData>
        val currentFeatureProvider = currentFeatureOrImage as () -> Feature?
        val onItemClick = onItemClickOrOutputImage as (SearchResultItemData) -> Unit
        val onFeatureSelected = onFeatureSelectedOrMatrix as (Feature, Int) -> Unit
        val map = mapOrCropRect as MapboxMap
        val layerId = layerIdOrAnalyzer as String

        // The error side of Expected and hits without a feature both end up as an empty list here.
        val result = expected.value
            ?.mapNotNull { it.queriedFeature.feature }
            .orEmpty()

        // Once the flag is set, every later result is ignored unless something else clears it, so
        // only the first non-empty result acts.
        if (result.isEmpty() || selectedFlag.element) return
        selectedFlag.element = true

        val feature = result.first()
        val campId = feature.getStringProperty("entityId")
        // index is -1 when no search result has this entityId, and onFeatureSelected still
        // receives -1 in that case.
        val index = results.indexOfFirst { it.entityId == campId }

        val current = currentFeatureProvider()
        // Tapping the feature that is already current opens its list item instead of reselecting
        // it; if index is -1, getOrNull yields null and nothing is opened. When there is no
        // current feature and the tapped one has no entityId, both sides are null and this branch
        // is taken as well.
        if (current?.getStringProperty("entityId") == campId) {
            results.getOrNull(index)?.let(onItemClick)
            return
        }

        onFeatureSelected(feature, index)

        // A missing lng or lat falls back to 0.0, so such a feature centers the camera on 0,0
        // instead of failing.
        val lng = feature.getNumberProperty("lng")?.toDouble() ?: 0.0
        val lat = feature.getNumberProperty("lat")?.toDouble() ?: 0.0
        val campsitePoint = Point.fromLngLat(lng, lat)

        // Animates to zoom 7.0 over 1000 ms and leaves the other animation options null.
        MapCameraUtils.animateCamera(
            map,
            CameraOptions.Builder()
                .center(campsitePoint)
                .zoom(7.0)
                .build(),
            CameraAnimationOptions(null, 1_000L, null)
        )

        // Because "unavailable" contains "available", both checks are needed and they are
        // case-sensitive. For example, "campsites-available" counts as available,
        // "campsites-unavailable" counts as unavailable, and an id with neither word also counts
        // as unavailable.
        val isAvailable = layerId.contains("available", false) && !layerId.contains("unavailable", false)
        val currentSelectedSource = if (isAvailable) "available-selected-source" else "unavailable-selected-source"
        val oppositeSelectedSource = if (isAvailable) "unavailable-selected-source" else "available-selected-source"

        // Writes the chosen feature into the matching selection source. With no loaded style the
        // step is skipped silently; a missing source or one of another type is logged and skipped.
        map.style?.let { style ->
            var source: MapSource? = MapLayerUtils.getSource(style, currentSelectedSource)
            if (source !is CampsiteLayerSource) {
                MapboxLogger.logW(
                    "StyleSourcePlugin",
                    "Given sourceId = $currentSelectedSource is not requested type in getSourceAs."
                )
                source = null
            }
            (source as CampsiteLayerSource?)?.let { CampsiteLayerSource.setData(it, feature.toJson()) }
        }

        // Empties the opposite selection source with an empty FeatureCollection, so after a full
        // run the highlight is set only in the matching source.
        map.style?.let { style ->
            var source: MapSource? = MapLayerUtils.getSource(style, oppositeSelectedSource)
            if (source !is CampsiteLayerSource) {
                MapboxLogger.logW(
                    "StyleSourcePlugin",
                    "Given sourceId = $oppositeSelectedSource is not requested type in getSourceAs."
                )
                source = null
            }
            (source as CampsiteLayerSource?)?.let {
                CampsiteLayerSource.setData(it, FeatureCollection.fromFeatures(arrayOf<Feature>()).toJson())
            }
        }
    }

    /**
     * Valid only on an instance built by the image-analysis constructor. The analysis runs on the
     * given executor, through the analyzer, and the completer is set once the analyzer returns.
     */
    fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void?>): Any {
        val handler = selectedFlagOrHandler
        val executor = resultsOrExecutor as Executor
        val image = currentFeatureOrImage as ImageProxy
        val matrix = onFeatureSelectedOrMatrix as Matrix
        val outputImage = onItemClickOrOutputImage as ImageProxy
        val cropRect = mapOrCropRect as Rect
        val analyzer = layerIdOrAnalyzer as Analyzer
        // The analyzer runs on the executor's thread, and the completer is set only after analyze
        // returns.
        executor.execute {
            analyzer.analyze(image)
            completer.set(null)
        }
        // The returned string is a descriptive tag, not a result of the analysis.
        return "analyzeImage"
    }
}
