/*
 * Shows search results as map points and as a horizontal strip of cards, and keeps the selection
 * on the map and in the cards in step. Map taps query the rendered result layers, and clear the
 * selection when no layer reports a hit. A card reported through onViewAttached is looked up by
 * name in availableFeatures and unavailableFeatures. Both paths end in moveToFeature, which flies
 * the camera, fills one of the two selected-point GeoJSON sources and marks the matching card.
 * Picking the already selected feature again opens its detail screen instead. refreshSearch builds
 * a request from the latest request, the saved filters and visibleBounds, then launches the search
 * coroutine.
 */
package com.seltalor.r1smobile.activities.search.map

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import app.campground.detail.ViewBindingCampgroundFragment
import app.callback.TaskCallback
import camera.CameraAnimationOptions
import camera.MapCameraUtils
import app.booking.view.EntityCardAdapter
import app.booking.view.EntityCardModel
import app.booking.view.NavItemListener
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.CenterLayoutManager
import com.seltalor.r1smobile.utilities.finishActivity
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import app.binding.SearchResultsMapBinding
import gestures.MapClickListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.ui.lambda.CaseLambda
import mapsupport.MapGesturesAdapter
import app.search.ui2.IntentFactory
import searchmap.ResultsScrollListener
import app.search.map.SearchMapClickListener
import app.search.map.StyleLoadedListener
import text.DescriptionText
import app.ui2.ProductStateHelper
import ui.setTitle
import ui.singletonList2
import searchmap.MapResultsSearch
import com.seltalor.r1smobile.R

class SearchResultsMapFragment : ViewBindingCampgroundFragment<SearchResultsMapBinding>(SearchResultsMapBinding::inflate),
    MapClickListener, NavItemListener {
    
    
    
    /**
     * Used by onMapClick, clearSelection and moveToFeature; while null, map taps return false and
     * source updates are skipped.
     */
    var mapboxMap: MapboxMap? = null
    /**
     * When set, refreshSearch copies its south-west and north-east corners into the request as
     * strings.
     */
    var visibleBounds: CoordinateBounds? = null
    var currentRequest: SearchRequestData? = null

    /** The request of the results shown (the last map search). */
    val searchRequest: SearchRequestData? get() = currentRequest

    
    /**
     * When true, returning from another activity clears the selection and reruns the search.
     */
    var pendingRefresh = false

    // Set once the result layers' style is loading, so later results only refresh the sources.
    var isStyleLoaded = false

    
    /**
     * moveToFeature compares entityId against this to tell a first pick from a second pick of the
     * same point.
     */
    var selectedFeature: Feature? = null

    /**
     * Searched by the "name" property in selectFeatureByName; the available list is tried first,
     * so it wins when both lists share a name.
     */
    val availableFeatures = mutableListOf<Feature>()
    val unavailableFeatures = mutableListOf<Feature>()

    
    /**
     * Positions in this list are used as scroll targets for the card strip.
     */
    var searchResults: List<SearchResultItemData> = emptyList()
    /**
     * Attached to the card list in onViewCreated, so scrolling settles on one card at a time.
     */
    val snapHelper = PagerSnapHelper()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // The selection is cleared before the new search, so no card or highlight from the old
        // results stays on screen.
        if (pendingRefresh) {
            
            clearSelection()
            refreshSearch()
        }
    }

    override fun onDestroyView() {
        super<ViewBindingCampgroundFragment>.onDestroyView()

        val b = binding as? SearchResultsMapBinding
        b?.map?.mapboxMap?.gesturesPlugin(MapGesturesAdapter(this))
    }

    override fun onStart() {
        super<ViewBindingCampgroundFragment>.onStart()
        val title = getString(R.string.search_results_map_title)
        setTitle(title)
    }

    /**
     * Wires the toggle, filter and chip buttons to SearchMapClickListener with cases 0 to 4, loads
     * the map style and hides the map and list pill buttons.
     */
    override fun onViewCreated(view: View) {
        (binding as? SearchResultsMapBinding)?.btnToggleCard?.setOnClickListener(SearchMapClickListener(this, 0))
        (binding as? SearchResultsMapBinding)?.map?.mapboxMap?.loadStyle("mapbox://styles/example-account/example-style", 
             StyleLoadedListener(this, 0))

        (binding as? SearchResultsMapBinding)?.pillFilters?.btnMap?.visibility = View.GONE

        (binding as? SearchResultsMapBinding)?.pillFilters?.btnList?.visibility = View.GONE

        val btn = (binding as? SearchResultsMapBinding)?.pillFilters?.btnFilters

        if (btn != null) {
            // The cast expects the button's parent to be a LinearLayout; any other parent throws
            // ClassCastException here. The start margin is set to 0 and the params are reassigned
            // so the change takes effect.
            val lp = btn.layoutParams as LinearLayout.LayoutParams
            lp.marginStart = 0
            btn.layoutParams = lp
        }

        (binding as? SearchResultsMapBinding)?.pillFilters?.btnFilters?.setOnClickListener(SearchMapClickListener(this, 1))

        (binding as? SearchResultsMapBinding)?.pillFilters?.btnShowFilters?.setOnClickListener(SearchMapClickListener(this, 2))

        (binding as? SearchResultsMapBinding)?.filterChipReservable?.setOnClickListener(SearchMapClickListener(this, 3))

        (binding as? SearchResultsMapBinding)?.filterChipAvailability?.setOnClickListener(SearchMapClickListener(this, 4))

        // Orientation 0 makes the card list horizontal and not reversed. It is only set while the
        // fragment has an activity.
        activity?.let { ctx ->

            val hLayoutManager = CenterLayoutManager(ctx, 0, false)

            (binding as? SearchResultsMapBinding)?.recyclerResults?.layoutManager = hLayoutManager

        }

        snapHelper.attachToRecyclerView((binding as? SearchResultsMapBinding)?.recyclerResults)

        (binding as? SearchResultsMapBinding)?.recyclerResults?.addOnScrollListener(ResultsScrollListener(this, 0))
    }

    override fun onSelected(item: EntityCardModel) {
        ProductStateHelper.setSelected(item)
    }

    override fun onViewAttached(item: EntityCardModel, view: View?) {
        // A card without a view is ignored. Otherwise its id and title are used to find the
        // matching map feature.
        if (view == null) return
        
        
        val id = item.id
        val name = item.title
        selectFeatureByName(id, name)
    }

    override fun onMapClick(point: Point): Boolean {
        // Returns false when there is no map or the point has no screen pixel. Otherwise it
        // returns true at once, even though the query answers arrive later.
        val mapbox = mapboxMap ?: return false
        
        val pixel = mapbox.pixelForCoordinate(point) ?: return false

        val rq = RenderedQueryGeometry(pixel)

        val layers = listOf(
            "available-symbols",
            "available-selected-source",
            "unavailable-selected-source",
            "available-circles",
            "unavailable-symbols",
            "unavailable-circles"
        )

        // Set by the query callbacks when a feature was hit
        val found = Ref.BooleanRef()

        // Each layer is queried separately. Every callback shares found and is told which layer it
        // came from. The answers come later: the first layer that hits acts, and the selection is
        // cleared once the last answer leaves found false.
        val pending = Ref.IntRef().apply { element = layers.size }
        // With six layers, pending starts at 6. Each answer decrements it, so only the sixth
        // answer can clear the selection.
        for (layer in layers) {
            val opts = RenderedQueryOptions(layer.singletonList2(), null)
            val callback = TaskCallback(CaseLambda(found, this, layer, 6), 1)
            mapbox.queryRenderedFeatures(rq, opts) { result ->
                if (!found.element) callback.run(result)
                if (--pending.element == 0 && !found.element) clearSelection()
            }
        }
        
        return true
    }

    /**
     * Hides the cards, forgets the selection and writes an empty FeatureCollection into both
     * selected-point sources. Without a style or source, those writes are skipped.
     */
    fun clearSelection() {
        (binding as? SearchResultsMapBinding)?.recyclerResults?.visibility = View.GONE
        selectedFeature = null
        

        val mb = mapboxMap
        val lsAvailable = mb?.style?.getSourceAs<GeoJsonSource>("available-selected-source")
        lsAvailable?.data(FeatureCollection.fromFeatures(arrayOf<Feature>()).toJson())
        
        val lsUnavailable = mb?.style?.getSourceAs<GeoJsonSource>("unavailable-selected-source")
        lsUnavailable?.data(FeatureCollection.fromFeatures(arrayOf<Feature>()).toJson())
    }

    /**
     * The result index is matched on entityId, ignoring case, and the feature on its "name"
     * property, also ignoring case. With no matching result, index is -1 and is still passed on.
     * When no feature has the name, nothing changes.
     */
    fun selectFeatureByName(itemId: String, name: String) {
        
        
        
        val index = searchResults.indexOfFirst { it.entityId.equals(itemId, true) }

        
        val availFeature = availableFeatures.find { 
            name.equals(it.getStringProperty("name"), true) 
        }
        if (availFeature != null) {
            moveToFeature(availFeature, index, true)
            return
        }

        
        val unavailFeature = unavailableFeatures.find { 
            name.equals(it.getStringProperty("name"), true) 
        }
        if (unavailFeature != null) {
            moveToFeature(unavailFeature, index, false)
        }
    }

    /**
     * Shows the searching text on the availability chip and disables it until the search answers.
     */
    fun refreshSearch() {
        (binding as? SearchResultsMapBinding)?.filterChipAvailability?.text = activity?.getString(R.string.search_results_map_searching)
        (binding as? SearchResultsMapBinding)?.filterChipAvailability?.isEnabled = false
        val filters = searchAPI.savedSearchFilters.toTypedArray()
        // The saved filters are appended to the latest request. filters is also used below for the
        // badge count.
        val req = searchAPI.appendSearchFilters(searchAPI.latestSearchRequest, *filters)
        currentRequest = req
        
        
        // Asks for the first page of up to 100 results.
        req.start = 0
        req.size = 100

        val b = visibleBounds
        if (b != null) {
            val sw = b.southwest
            val ne = b.northeast
            
            req.latSw = sw.latitude().toString()
            req.lngSw = sw.longitude().toString()
            
            req.latNe = ne.latitude().toString()
            req.lngNe = ne.longitude().toString()
        }

        
        // Runs on the fragment's lifecycleScope, so the search coroutine is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch(block = MapResultsSearch(req, this))

        // The filter badge shows the count, for example "3" for three saved filters, and is hidden
        // when there are none.
        val activeFilters = filters.size
        if (activeFilters != 0) {
            (binding as? SearchResultsMapBinding)?.pillFilters?.btnShowFilters?.text = activeFilters.toString()
            (binding as? SearchResultsMapBinding)?.pillFilters?.btnShowFilters?.visibility = View.VISIBLE
        } else {
            (binding as? SearchResultsMapBinding)?.pillFilters?.btnShowFilters?.visibility = View.GONE
        }
    }

    /**
     * A null feature gives an empty entityId. Unlike selectFeatureByName, this index match is
     * case-sensitive, and a miss leaves foundIndex at -1.
     */
    fun selectFeature(feature: Feature?, isAvailable: Boolean) {
        val entityId = feature?.getStringProperty("entityId").orEmpty()
        
        (binding as? SearchResultsMapBinding)?.recyclerResults?.visibility = View.VISIBLE

        var foundIndex = searchResults.indexOfFirst { it.entityId.equals(entityId, false) }
        
        moveToFeature(feature, foundIndex, isAvailable)
    }

    fun moveToFeature(feature: Feature?, index: Int, isAvailable: Boolean) {
        (binding as? SearchResultsMapBinding)?.recyclerResults?.visibility = View.VISIBLE

        // Two null entityIds also count as equal. So with nothing selected, a null feature or one
        // without entityId takes the detail branch.
        if (selectedFeature?.getStringProperty("entityId") == feature?.getStringProperty("entityId")) {
            // A result item is rebuilt from the feature's properties so IntentFactory can pick the
            // detail screen.
            val resultItem = SearchResultItemData()
            resultItem.entityId = feature?.getStringProperty("entityId")
            resultItem.entityType = feature?.getStringProperty("entityType")
            resultItem.type = feature?.getStringProperty("type")
            resultItem.reservable = feature?.getBooleanProperty("reservable")
            resultItem.previewImageUrl = feature?.getStringProperty("previewImageUrl")

            // Day-use entities are sent to the campground detail screen.
            if (resultItem.entityType == "day_use") {
                resultItem.entityType = "campground"
            }

            val intent = IntentFactory.createIntent(activity, resultItem)
            // The screen is only left when an intent was built and the fragment is still attached.
            // It calls finishActivity(0) and then starts the intent with animation.
            if (intent != null && activity != null) {
                finishActivity(0)
                startActivityAnimatedFromFragment(this, intent)
            }
        } else {
            selectedFeature = feature

            // Missing lng or lat properties fall back to 0.0, so such a feature flies the camera
            // to (0, 0).
            val lng = feature?.getNumberProperty("lng")?.toDouble() ?: 0.0
            val lat = selectedFeature?.getNumberProperty("lat")?.toDouble() ?: 0.0

            val point = Point.fromLngLat(lng, lat)
            
            val mb = mapboxMap
            if (mb != null) {
                val b = binding as? SearchResultsMapBinding
                // The bottom padding equals the card strip's height, so the point is centred in
                // the map area above the cards. It is 0 before the list is laid out.
                val offsetBottom = b?.recyclerResults?.height ?: 0

                // EdgeInsets takes top, left, bottom, right, so only the bottom is padded.
                val padding = EdgeInsets(
                    0.0,
                    0.0,
                    offsetBottom.toDouble(),
                    0.0
                )
                

                val cameraOptions = CameraOptions.Builder()
                    .center(point)
                    .padding(padding)
                    .zoom(8.0)
                    .build()

                // Zoom 8 with an 800 ms animation.
                MapCameraUtils.flyTo(mb, cameraOptions, CameraAnimationOptions(null, 800L, null))
            }


            // The feature goes into the selected source that matches its availability, and the
            // other source is emptied, so only one point is highlighted.
            if (isAvailable) {
                val srcSelAvail = mapboxMap?.style?.getSourceAs<GeoJsonSource>("available-selected-source")
                selectedFeature?.toJson()?.let { geoJson ->
                    srcSelAvail?.data(geoJson)
                }
                
                val srcSelUnavail = mapboxMap?.style?.getSourceAs<GeoJsonSource>("unavailable-selected-source")
                srcSelUnavail?.data(FeatureCollection.fromFeatures(arrayOf<Feature>()).toJson())
            } else {
                val srcSelUnavail = mapboxMap?.style?.getSourceAs<GeoJsonSource>("unavailable-selected-source")
                selectedFeature?.toJson()?.let { geoJson ->
                    srcSelUnavail?.data(geoJson)
                }
                
                val srcSelAvail = mapboxMap?.style?.getSourceAs<GeoJsonSource>("available-selected-source")
                srcSelAvail?.data(FeatureCollection.fromFeatures(arrayOf<Feature>()).toJson())
            }

            val b = binding as? SearchResultsMapBinding
            val rv = b?.recyclerResults
            
            val adapter = (rv?.adapter as? EntityCardAdapter)

            
            // getOrNull turns an index of -1 or one past the end into null instead of throwing.
            val searchResult = searchResults.getOrNull(index)
            
            val dataList = adapter?.data2.orEmpty()

            
            // The card is found by comparing adapter ids with the result's entityId. Adapter
            // positions can differ from searchResults positions.
            var targetIndex = dataList.indexOfFirst { it.id == searchResult?.entityId }

            
            if (targetIndex >= 0) {
                
                // The previously selected card is unmarked and redrawn first, so at most one card
                // shows as selected.
                val currentSelected = dataList.indexOfFirst { it.selected }
                if (currentSelected >= 0) {
                     adapter?.getItemSafe(currentSelected)?.selected = false
                     adapter?.notifyItemChanged(currentSelected)
                }

                
                adapter?.getItemSafe(targetIndex)?.selected = true
                adapter?.notifyItemChanged(targetIndex)
            }
            



            
            val b3 = binding as? SearchResultsMapBinding
            (b3?.recyclerResults?.layoutManager as? CenterLayoutManager)?.scrollToPosition(index)

            val b4 = binding as? SearchResultsMapBinding
            (b4?.recyclerResults?.layoutManager as? CenterLayoutManager)?.scrollToPosition(index)
            
        }
    }

    companion object {
        @JvmStatic
        fun rgbColor(rgb: Int): DescriptionText {
            val r = Color.red(rgb)
            val g = Color.green(rgb)
            val b = Color.blue(rgb)
            return DescriptionText(r, g, b)
        }
    }
}
