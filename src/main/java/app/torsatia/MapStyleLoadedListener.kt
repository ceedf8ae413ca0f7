/*
 * Runs the work that has to wait until a Mapbox style has loaded. It picks one of four branches by
 * kind and casts the three untyped constructor values to the types that branch expects. Kinds 0 to
 * 2 move the camera to a point at zoom 12 and put a single marker icon there. Kind 0 serves one
 * details fragment, kind 1 the facility details fragment, and kind 2 a list item's map view. Any
 * other kind builds the campsite map: the selected-campsite source, the circle, symbol, group and
 * count layers and the group pin image, and then calls the supplied action. Callers must pass
 * values in the order and types each branch casts, or the cast throws ClassCastException.
 */
package app.torsatia

import androidx.core.content.ContextCompat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.fragment.app.FragmentActivity
import app.anchors.IconAnchor
import app.annotations.AnnotationManagers
import app.camera.CameraAnimationOptions
import app.camera.MapCameraUtils
import app.campground.map.MapViewAction
import app.campground4.MapItemViewHolder
import app.expressions.Expression
import app.expressions.ExpressionBuilder
import app.favorites.map.SymbolLayerStyler
import app.layers.SymbolLayerBuilder
import app.markers.AnnotationOptions
import app.properties.SourceProperty
import app.ratings.MapLayerStyler
import app.search.ui2.ActivityUtils
import app.search.ui2.BitmapUtils
import app.search.ui2.JsonValues
import app.search.ui2.create
import app.search.ui2.create
import app.search.ui2.annotationPlugin
import app.sources.CampsiteLayerSource
import app.sources.GeoJsonSourceBuilder
import app.styling.CircleColorStyler
import app.title.MapItem
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapFragment
import com.seltalor.r1smobile.activities.torsatia.detail.TorsaTiaDetailsFragment
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsFragment
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style

/**
 * The meaning of first, second and third depends on kind, so each is valid only as the matching
 * branch of onStyleLoaded casts it.
 */
class MapStyleLoadedListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Style.OnStyleLoaded {
    /**
     * The work is done here because sources, layers and images need a loaded style. Each branch
     * works on the style it is given, except the group pin image, which goes to the fragment's own
     * mapStyle.
     */
    override fun onStyleLoaded(style: Style) {
        when(kind) {
            0 -> {
                // Kind 0 reads first as the marker point, second as the map and third as the
                // details fragment. A mismatch throws before the camera moves.
                val point = first as Point
                val mapboxMap = second as MapboxMap
                val fragment = third as TorsaTiaDetailsFragment
                // The camera goes to zoom 12 centred on the point. Kinds 1 and 2 use the same
                // camera and animation values.
                val options = CameraOptions.Builder().center(point).zoom(12.0).build()
                MapCameraUtils.animateCamera(mapboxMap, options, CameraAnimationOptions(null, 1000L, null))

                // A new annotation manager is created on every call. If the binding, any nested
                // view or the map view is null, the chain yields null and the create call below is
                // skipped.
                val annotationManager = (fragment.binding?.refresh?.content?.mapView as MapView?)
                    ?.annotationPlugin()
                    ?.let { AnnotationManagers.createManager(it) }
                // The pin drawable needs the fragment's activity as a context. A detached fragment
                // gives a null activity, so there is no bitmap and no marker, although the camera
                // has already been animated.
                val drawable = fragment.activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_marker_pin) }
                val bitmap = drawable?.let { BitmapUtils.toBitmap(it) }
                if (bitmap != null) {
                    // No anchor is set here, unlike kinds 1 and 2, which anchor the icon at its
                    // bottom.
                    val annotationOptions = AnnotationOptions(26)
                    annotationOptions.point = point
                    annotationOptions.icon = bitmap
                    annotationManager?.create(annotationOptions)
                }
            }
            // This works like kind 0 but takes the facility details fragment, and the icon is
            // anchored at its bottom so the pin stands on the point.
            1 -> {
                val point = first as Point
                val mapboxMap = second as MapboxMap
                val fragment = third as TourFacilityDetailsFragment
                val options = CameraOptions.Builder().center(point).zoom(12.0).build()
                MapCameraUtils.animateCamera(mapboxMap, options, CameraAnimationOptions(null, 1000L, null))

                val annotationManager = (fragment.binding?.refresh?.content?.mapView as MapView?)
                    ?.annotationPlugin()
                    ?.let { AnnotationManagers.createManager(it) }
                val drawable = fragment.activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_marker_pin) }
                val bitmap = drawable?.let { BitmapUtils.toBitmap(it) }
                if (bitmap != null) {
                    val annotationOptions = AnnotationOptions(26)
                    annotationOptions.point = point
                    annotationOptions.icon = bitmap
                    annotationOptions.anchor = IconAnchor.BOTTOM
                    annotationManager?.create(annotationOptions)
                }
            }
            2 -> {
                val point = first as Point
                val viewHolder = second as MapItemViewHolder
                val mapItem = third as MapItem
                val options = CameraOptions.Builder().center(point).zoom(12.0).build()
                // Kind 2 uses the holder's own map view instead of a passed map, so the map object
                // is fetched from that view.
                val mapView = viewHolder.mapView
                val mapboxMap = mapView.getMapboxMap()
                MapCameraUtils.animateCamera(mapboxMap, options, CameraAnimationOptions(null, 1000L, null))

                // One annotation manager is kept per map view, so a rebound holder reuses it; the
                // marker of its earlier bind is removed before this one is added.
                val annotationManager = mapView.getTag(R.id.map) as? AnnotationManagers
                    ?: AnnotationManagers.createManager(mapView.annotationPlugin()).also { mapView.setTag(R.id.map, it) }
                annotationManager.manager.deleteAll()
                // The icon comes from the item itself, so list entries can show different markers.
                // A missing drawable leaves the map without a marker, since deleteAll has already
                // run.
                val drawable = ContextCompat.getDrawable(viewHolder.itemView.context, mapItem.iconMap)
                val bitmap = drawable?.let { BitmapUtils.toBitmap(it) }
                if (bitmap != null) {
                    val annotationOptions = AnnotationOptions(26)
                    annotationOptions.point = point
                    annotationOptions.icon = bitmap
                    annotationOptions.anchor = IconAnchor.BOTTOM
                    annotationManager.create(annotationOptions)
                }
            }
            else -> {
                // Other kinds build the campsite map. Here first must be an activity, and it is
                // used only as the context for colours and drawables.
                val context = first as FragmentActivity
                val mapFragment = second as CampgroundMapFragment
                val onLayersAdded = third as MapViewAction

                // The selected-campsite source starts with an empty feature collection, so its
                // layers start out with no features to draw.
                val selectedSource = GeoJsonSourceBuilder("campsite-selected-source")
                val emptyFeatures = FeatureCollection.fromFeatures(emptyList())
                GeoJsonSourceBuilder.featureCollection(selectedSource, emptyFeatures)
                selectedSource.prepare()
                selectedSource.properties["data"] = SourceProperty("data", JsonValues.of(""))
                CampsiteLayerSource(selectedSource).addTo(style)

                // The primary colour is read once and shared by the unselected and selected circle
                // layers.
                val primaryColor = ContextCompat.getColor(context, R.color.colorPrimary)
                ActivityUtils.addLayer(
                    style,
                    // Unselected cyravia
                    create(
                        "campsite-circles",
                        "campsite-source",
                        CircleColorStyler(primaryColor, 1)
                    )
                )
                ActivityUtils.addLayer(
                    style,
                    create(
                        "campsite-symbols",
                        "campsite-source",
                        SymbolLayerStyler(16)
                    )
                )
                // Selected campsite
                ActivityUtils.addLayer(
                    style,
                    create(
                        "campsite-selected-circles",
                        "campsite-selected-source",
                        MapLayerStyler(primaryColor, 1)
                    )
                )
                ActivityUtils.addLayer(
                    style,
                    create(
                        "campsite-selected-symbols",
                        "campsite-selected-source",
                        SymbolLayerStyler(17)
                    )
                )
                ActivityUtils.addLayer(
                    style,
                    create(
                        "amenities-symbols",
                        "amenities-source",
                        SymbolLayerStyler(18)
                    )
                )

                // The group pin bitmap is made before the cluster layer that names it is added. If
                // the drawable is missing, no image is registered under group-pin-icon.
                ContextCompat.getDrawable(context, R.drawable.ic_pin_group)?.let {
                    // A BitmapDrawable already holds a bitmap. Any other drawable is rendered into
                    // a new ARGB_8888 bitmap at its intrinsic width and height.
                    val bitmap: Bitmap? =
                        if (it is BitmapDrawable) {
                            it.bitmap
                        } else {
                            Bitmap.createBitmap(
                                it.intrinsicWidth,
                                it.intrinsicHeight,
                                Bitmap.Config.ARGB_8888
                            )
                                .also { bitmap ->
                                    val canvas = Canvas(bitmap)
                                    // The bounds are set to the whole canvas so the drawable fills
                                    // the new bitmap rather than using whatever bounds it had
                                    // before.
                                    it.setBounds(0, 0, canvas.width, canvas.height)
                                    it.draw(canvas)
                                }
                        }
                    if (bitmap != null) {
                        mapFragment.mapStyle?.addImage("group-pin-icon", bitmap)
                    }
                }

                // This text layer shows each feature's point_count, converted to a string for the
                // text field, and reads from the same source as the campsite layers.
                val campsiteGroup = SymbolLayerBuilder("campsite-group", "campsite-source")
                campsiteGroup.textField(Expression.toString(Expression.get("point_count")))
                campsiteGroup.textSize()
                campsiteGroup.textIgnorePlacement()
                campsiteGroup.textAllowOverlap()
                ActivityUtils.addLayer(style, campsiteGroup)

                // The group layer draws the group-pin-icon image registered above, at icon size
                // 2.0, from the campsite source.
                val clusterGroup = SymbolLayerBuilder("cluster-group", "campsite-source")
                clusterGroup.iconImage("group-pin-icon")
                clusterGroup.iconSize(2.0)
                clusterGroup.iconAllowOverlap()
                clusterGroup.iconIgnorePlacement()
                clusterGroup.iconAnchor()
                clusterGroup.textAllowOverlap()
                clusterGroup.textIgnorePlacement()
                clusterGroup.textOffset()

                // only features with a point count of at least 1
                val toNumber = ExpressionBuilder("to-number")
                toNumber.addArgument(Expression.get("point_count"))
                val pointCount = toNumber.build()
                // The filter is ["all", ["has", "point_count"], [">=", ["to-number", ["get",
                // "point_count"]], 1]]. A feature with point_count 3 passes both tests, while a
                // feature without the property fails the has test.
                val has = ExpressionBuilder("has")
                has.addArgument(Expression("point_count"))
                val hasPointCount = has.build()
                val minimumCount = Expression(1L)
                val atLeast = ExpressionBuilder(">=")
                atLeast.addArgument(pointCount)
                atLeast.addArgument(minimumCount)
                val all = ExpressionBuilder("all")
                all.addArgument(hasPointCount)
                all.addArgument(atLeast.build())
                // The filter is attached to the layer as a property named filter before the layer
                // is added to the style.
                clusterGroup.setProperty(SourceProperty("filter", all.build()))
                ActivityUtils.addLayer(style, clusterGroup)

                ActivityUtils.addLayer(
                    style,
                    create(
                        "count",
                        "campsite-source",
                        SymbolLayerStyler(19)
                    )
                )
                // The action runs last, after every source, layer and image call above has been
                // made.
                onLayersAdded.invoke()
            }
        }
    }
}
