/* Stand-in for the Mapbox Maps SDK (not served): rendered-feature queries. */
package com.mapbox.maps

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature

class RenderedQueryGeometry private constructor(
    val screenBox: ScreenBox?,
    val screenCoordinate: ScreenCoordinate?,
    val shape: List<ScreenCoordinate>?,
) {
    constructor(screenBox: ScreenBox) : this(screenBox, null, null)
    constructor(screenCoordinate: ScreenCoordinate) : this(null, screenCoordinate, null)
    constructor(shape: List<ScreenCoordinate>) : this(null, null, shape)

    fun isScreenBox() = screenBox != null
    fun isScreenCoordinate() = screenCoordinate != null
    fun isShape() = shape != null
}

class RenderedQueryOptions(val layerIds: List<String>?, val filter: Value?)

class QueriedFeature(val feature: Feature, val source: String, val sourceLayer: String?, val state: Value)

class QueriedRenderedFeature(val queriedFeature: QueriedFeature, val layers: List<String?>)

fun interface QueryRenderedFeaturesCallback {
    fun run(features: Expected<String, List<QueriedRenderedFeature>>)
}
