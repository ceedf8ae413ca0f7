/*
 * Shows one campground's campsites on a Mapbox map, with a horizontal, snapping campsite list
 * beneath it. onViewCreated reads the campground id, campsite id and titles from the activity's
 * intent, starts loading the map style, and wires the buttons and the list's scroll listener. A
 * map tap queries four campsite layers, and the first hit is matched back to mapFeatures and
 * passed to selectFeature. selectFeature writes that feature into the selected source, flies the
 * camera to it, and highlights and scrolls to its list row; a second tap on the already selected
 * campsite opens CampsiteActivity instead. updateSearchUi refreshes the date and filter-count
 * buttons and launches a search limited to this campground whenever the filtered request differs
 * from lastSearchRequest.
 */
package com.seltalor.r1smobile.activities.camping.campground.map

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CampgroundMapBinding
import app.camera.CameraAnimationOptions
import app.camera.flyTo
import app.campground.detail.ViewBindingCampgroundFragment
import app.campground.map.CampgroundClickListener
import app.campground.map.CampgroundMapBindingInflater
import app.campground.map.CampsiteAdapter
import app.campground.map.CampsiteResultListener
import app.campground.map.MapViewAction
import app.zentenix.SearchCoroutine
import app.cyravia.SuspendTask
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import app.search.map.MapScrollListener
import app.search.ui2.MapLayerUtils
import app.style.CampsiteLayerSource
import app.torsatia.MapStyleLoadedListener
import app.ui2.ScreenTitles
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteActivity
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.Campground
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultCampsiteData
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.CenterLayoutManager
import com.seltalor.r1smobile.utilities.finishActivity
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.takeIfSafe
import com.seltalor.r1smobile.utilities.dates.monthDayFormat
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.Style
import kotlinx.coroutines.launch

class CampgroundMapFragment: ViewBindingCampgroundFragment<CampgroundMapBinding>(CampgroundMapBindingInflater), OnMapClickListener,
    CampsiteResultListener {
    /**
     * Compared with the current filtered request in updateSearchUi, and a search is launched only
     * when the two differ.
     */
    var lastSearchRequest: SearchRequestData? = null
    /**
     * Holds the "campsiteId" intent extra, or null when it is absent; pendingCampsiteId reads and
     * writes this same field.
     */
    var selectedCampsiteId: String? = null
    var campground: Campground? = null
    var campgroundItem: SearchResultItemData? = null
    

    /**
     * When true, onResume reruns updateSearchUi instead of setting the screen titles.
     */
    var pendingRefresh = false

    /**
     * The highlighted feature. selectFeature compares its campsiteId with a new tap to spot a
     * second tap, and onMapClick clears it when no layer is hit.
     */
    var selectedFeature: Feature? = null
    var rate: Rate? = null
    
    
    /**
     * Backing field for both allResults and searchResult, so all three names read the same value.
     */
    var searchResults: SearchResultData? = null
    var allResults: SearchResultData?
        get() = searchResults
        set(value) { searchResults = value }
    /**
     * Backing field for campsiteBounds.
     */
    var bounds: CoordinateBounds? = null
    
    /**
     * Empty when the intent lacks the extra; it goes into the "entity_id:" search filter and into
     * the CampsiteActivity intent.
     */
    var campgroundId: String = ""
    var screenMainName: String = ""
    var screenSubName: String = ""
    
    /**
     * Campsite features that map taps and list clicks are matched against by their "campsiteId"
     * property; campsiteFeatures returns this same list object.
     */
    val mapFeatures = arrayListOf<Feature>()
    val campsiteItems = arrayListOf<Any>()

    /**
     * Attached to campsiteList in onViewCreated, so horizontal flings settle on a single campsite
     * card.
     */
    val snapHelper = LinearSnapHelper()

    

    /**
     * Computed by the lazy delegate on first access and cached, so later reads return that first
     * value.
     */
    val mapStyle by lazy { binding?.mapView?.mapboxMap?.getStyle() }
    /**
     * Campsite data whose order supplies the list positions that selectFeature receives and
     * scrolls to.
     */
    var cyravia: List<SearchResultCampsiteData> = listOf()

    /** Whether the map's campsite and amenity sources are in the style (coroutines.updateCampgroundMap adds them once). */
    var sourcesInitialized = false
    val campsiteFeatures: ArrayList<Feature> get() = mapFeatures
    val amenityFeatures = arrayListOf<Feature>()
    var campsiteBounds: CoordinateBounds?
        get() = bounds
        set(value) { bounds = value }
    val searchResult: SearchResultData? get() = searchResults
    /** The campsite the screen was opened for, selected once the sources are filled. */
    var pendingCampsiteId: String?
        get() = selectedCampsiteId
        set(value) { selectedCampsiteId = value }

    /** The map's style as it is now (null before it has loaded). */
    @JvmName("currentMapStyle")
    fun getMapStyle(): Style? = MapViewAction(this, 0)() as Style?

    fun selectCampsite(campsite: SearchResultCampsiteData) = selectCampsiteOnMap(campsite)

    /**
     * Missing intent extras leave the names and campground id as empty strings and the campsite id
     * as null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        campgroundId = activity?.intent?.getStringExtra("campgroundId") ?: ""
        selectedCampsiteId = activity?.intent?.getStringExtra("campsiteId")
        screenMainName = activity?.intent?.getStringExtra("screenMainName") ?: ""
        screenSubName = activity?.intent?.getStringExtra("screenSubName") ?: ""
        
        val onStyleLoaded = MapViewAction(this, 1)

        // The style is only requested when the activity passes takeIfSafe; onStyleLoaded is handed
        // to the listener to run once loading finishes.
        val safeActivity = activity.takeIfSafe()
        safeActivity?.let {
            binding?.mapView?.mapboxMap?.loadStyle("mapbox://styles/example-owner/example-style", MapStyleLoadedListener(safeActivity, this, onStyleLoaded, 3))
        }

        binding?.headerButton?.setOnClickListener(CampgroundClickListener(this, 0))

        binding?.datesButton?.setOnClickListener(CampgroundClickListener(this, 1))

        // This screen uses only the filters and filter-count buttons, so the extra button and its
        // view are hidden.
        val extraButton = binding?.filterBar?.extraButton as Button?
        extraButton?.visibility = View.GONE
        binding?.filterBar?.extraView?.visibility = View.GONE

        (binding?.filterBar?.filtersButton as Button?)?.let {
            // Clears the start margin so the filters button sits at the start of the bar once the
            // extra button is gone.
            val lp = it.layoutParams as LinearLayout.LayoutParams
            lp.marginStart = 0
            it.layoutParams = lp
        }

        (binding?.filterBar?.filtersButton as Button?)?.setOnClickListener(CampgroundClickListener(this, 2))

        (binding?.filterBar?.filterCountButton as Button?)?.setOnClickListener(CampgroundClickListener(this, 3))

        binding?.footerButton?.setOnClickListener(CampgroundClickListener(this, 4))

        // Horizontal and not reversed, so list positions run left to right in cyravia order.
        val layoutManager = CenterLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding?.campsiteList?.layoutManager = layoutManager

        snapHelper.attachToRecyclerView(binding?.campsiteList)

        binding?.campsiteList?.addOnScrollListener(MapScrollListener(this, 2))
    }

    /**
     * A click with a null view is ignored.
     */
    override fun onCampsiteClicked(data: SearchResultCampsiteData, view: View?) {
        view?.let {
            selectCampsiteOnMap(data)
        }
    }
    
    /**
     * Returns true, consuming the click, whenever the map is present to turn the point into a
     * screen pixel; it returns false only when the binding or map is gone.
     */
    override fun onMapClick(point: Point): Boolean {
        binding?.mapView?.mapboxMap?.pixelForCoordinate(point)?.let { screenPoint ->
            val geometry = RenderedQueryGeometry(screenPoint)
            val clickedLayerNames = listOf("campsite-circles", "campsite-selected-circles", "campsite-symbols", "campsite-selected-symbols")

            // Shared by the four query callbacks: the first non-empty result wins and later hits
            // are ignored.
            var foundFeature: Boolean = false
            var pendingQueries = clickedLayerNames.size

            // A failed query has a null value and is treated like an empty one.
            fun onFeaturesResulted(result: Expected<String, List<QueriedRenderedFeature>>) {
                val features = result.value
                if (!features.isNullOrEmpty() && !foundFeature) {
                    val feature = features.first().queriedFeature.feature

                    foundFeature = true

                    // The tapped feature is matched back to its entry in mapFeatures by
                    // campsiteId, and its list position by the same id; the position is -1 when
                    // cyravia lacks it.
                    mapFeatures.find { it.getStringProperty("campsiteId") == feature.getStringProperty("campsiteId") }?.let { selectedFeature ->
                        val index = cyravia.indexOfFirst { it.campsiteId == feature.getStringProperty("campsiteId") }

                        selectFeature(selectedFeature, index)
                    }
                }

                // Decremented on every callback, hit or not, so the check below runs only after
                // all four layers have answered. For example, with four misses the count reaches 0
                // on the fourth callback with foundFeature still false.
                pendingQueries--

                // No layer reported a hit: drop the selection and clear the highlighted campsite
                if (pendingQueries == 0 && !foundFeature) {
                    // Hiding the list and emptying the selected source removes the highlight.
                    selectedFeature = null
                    binding?.campsiteList?.visibility = View.GONE

                    (mapStyle?.let { MapLayerUtils.findSource(it, "campsite-selected-source") } as? CampsiteLayerSource)?.let { selectedLayer ->
                        val result = FeatureCollection.fromFeatures(emptyList<Feature>())
                        selectedLayer.setData(result.toJson())
                    }
                }
            }

            // Each layer is queried on its own, with its own callback, which is why the results
            // are counted down.
            clickedLayerNames.forEach { layerName ->
                val options = RenderedQueryOptions(listOf(layerName), null)

                binding?.mapView?.mapboxMap?.queryRenderedFeatures(geometry, options, ::onFeaturesResulted)
            }

            return true
        }
        
        return false
    }

    /**
     * The dates button shows "start - end" when both dates are set. It shows only the start for a
     * day-use campground with no end date, and the placeholder string otherwise.
     */
    fun updateSearchUi() {
        val searchRequest = searchAPI.getLatestSearchRequest()

        val validStartDate = searchRequest.startDate?.isNotBlank().orFalse()
        val validEndDate = searchRequest.endDate?.isNotBlank().orFalse()

        // For example, a non-blank startDate, a blank endDate and isDayUse true take this branch
        // and show the formatted start date alone.
        if (validStartDate && (validEndDate || campgroundItem?.isDayUse == true)) {
            val startDateFormatted = searchRequest.startDate?.monthDayFormat()
            val endDateFormatted = searchRequest.endDate?.monthDayFormat()

            val fullDate = if (validEndDate) "$startDateFormatted - $endDateFormatted" else "$startDateFormatted"

            binding?.datesButton?.text = fullDate
            binding?.datesButton?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_calendar_male,0,0,0)
        } else {
            binding?.datesButton?.text = activity?.getString(R.string.search_dates)
            binding?.datesButton?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_calendar_normal,0,0,0)
        }

        val currentSearchRequest = searchAPI.getLatestSearchRequest()
        val selectedFilters = searchAPI.savedCampingSearchFilters.toTypedArray()
        // The saved filters are spread into the request, so a change in filters alone also makes
        // it differ from lastSearchRequest.
        val searchRequestWithFilters = searchAPI.appendSearchFilters(currentSearchRequest, *selectedFilters)

        if (searchRequestWithFilters != lastSearchRequest) {
            val searchRequestData = SearchRequestData()

            // Restricts the search to this campground; with an empty campgroundId, the filter is
            // just "entity_id:".
            searchRequestData.fq = listOf("entity_id:" + campgroundId)

            val task = SearchCoroutine(searchRequestData, this, searchRequestWithFilters)

            // Runs in the fragment's lifecycleScope, so the search is cancelled when the
            // fragment's lifecycle is destroyed.
            lifecycleScope.launch(block = task)
        }

        if (selectedFilters.isNotEmpty()) {
            // The count of saved filters becomes the button label, and the button stays hidden
            // when there are none.
            val filtersText = selectedFilters.count().toString()

            (binding?.filterBar?.filterCountButton as Button?)?.text = filtersText
            (binding?.filterBar?.filterCountButton as Button?)?.visibility = View.VISIBLE
        } else {
            (binding?.filterBar?.filterCountButton as Button?)?.visibility = View.GONE
        }
    }

    /**
     * Scans mapFeatures in order and selects only the first feature with a matching id; when no
     * feature matches, nothing changes.
     */
    fun selectCampsiteOnMap(data: SearchResultCampsiteData) {
        for (feature in mapFeatures) {
            val id = feature.getStringProperty("campsiteId")

            if (id == data.campsiteId) {
                val index = cyravia.indexOfFirst { it.campsiteId == data.campsiteId }

                selectFeature(feature, index)
                break
            }
        }
    }

    /**
     * index is a position in cyravia, and -1 skips the list update. The adapter row is looked up
     * separately by campsiteId.
     */
    fun selectFeature(feature: Feature, index: Int) {
        binding?.campsiteList?.visibility = View.VISIBLE

        val campsiteId = feature.getStringProperty("campsiteId")

        if (!campsiteId.isNullOrBlank()) {
            // A tap on the campsite that is already selected opens it: this activity is finished
            // and CampsiteActivity is started with both ids, and the camera is not moved.
            if (selectedFeature?.getStringProperty("campsiteId") == campsiteId) {
                val campsiteIntent = Intent(activity, CampsiteActivity::class.java)
                campsiteIntent.putExtra("campgroundId", campgroundId)
                campsiteIntent.putExtra("campsiteId", campsiteId)

                finishActivity(0)
                activity?.startActivityAnimated(campsiteIntent)

                return
            }
        }

        selectedFeature = feature
        
        // Both coordinates come from the same feature, since selectedFeature was just set to it. A
        // missing property falls back to 0.0.
        val point = Point.fromLngLat(feature.getNumberProperty("lng")?.toDouble() ?: 0.0, selectedFeature?.getNumberProperty("lat")?.toDouble() ?: 0.0)

        // Replaces the selected source's data with this single feature, which moves the highlight.
        if (selectedFeature != null) {
            (mapStyle?.let { MapLayerUtils.findSource(it, "campsite-selected-source") } as? CampsiteLayerSource)?.let { selectedLayer ->
                val result = FeatureCollection.fromFeature(selectedFeature!!)
                selectedLayer.setData(result.toJson())
            }
        }

        // Zoom 17 with a bottom padding equal to the list's height centres the campsite in the map
        // area above the list; the padding is 0 before the list is laid out.
        val cameraOptions = CameraOptions.Builder()
            .center(point)
            .zoom(17.0)
            .padding(EdgeInsets(0.0,0.0,binding?.campsiteList?.height?.toDouble() ?: 0.0,0.0))
            .build()
        
        // The camera flight lasts 1000 ms.
        val cameraAnimationOptions = CameraAnimationOptions(null, 1000L, null)
        
        binding?.mapView?.mapboxMap?.flyTo(cameraOptions, cameraAnimationOptions)

        // An index of -1 means the campsite is not in cyravia, so the list highlight and scroll
        // are skipped.
        if (index > -1) {
            val campsiteAdapter = binding?.campsiteList?.adapter as? CampsiteAdapter

            if (campsiteAdapter != null) {
                val newItem = cyravia.getOrNull(index)
                val oldItems = campsiteAdapter.items as ArrayList<SearchResultCampsiteData>
                // The adapter's row is found by campsiteId, because the adapter's item order need
                // not match cyravia.
                val newIndex = oldItems.indexOfFirst { it.campsiteId == newItem?.campsiteId }

                if (newIndex >= 0) {
                    // The first row marked selected is cleared and redrawn, then the new row is
                    // marked and redrawn; reselecting the same row clears it and sets it again.
                    var oldIndex = -1

                    for ((index, item) in oldItems.withIndex()) {
                        if (item.selected) {
                            oldIndex = index
                            break
                        }
                    }

                    if (oldIndex >= 0) {
                        (campsiteAdapter.getItemSafe(oldIndex) as SearchResultCampsiteData?)?.selected = false

                        campsiteAdapter.notifyItemChanged(oldIndex)
                    }

                    (campsiteAdapter.getItemSafe(newIndex) as SearchResultCampsiteData?)?.selected = true

                    campsiteAdapter.notifyItemChanged(newIndex)
                }
            }

            val layoutManager = binding?.campsiteList?.layoutManager as? CenterLayoutManager

            // Scrolls by the cyravia position, not by the adapter's newIndex.
            layoutManager?.scrollToPosition(index)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 0 refreshes the search UI; other codes are ignored.
        when (requestCode) {
            0 -> {
                updateSearchUi()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Removes this fragment as a map click listener when its view is torn down.
        binding?.mapView?.mapboxMap?.gesturesPlugin { removeOnMapClickListener(this@CampgroundMapFragment) }
    }

    override fun onResume() {
        super.onResume()

        // A pending refresh reruns the search UI; otherwise the titles from the intent are
        // applied.
        if (pendingRefresh) {
            updateSearchUi()
        } else {
            ScreenTitles.setTitles(this@CampgroundMapFragment, screenMainName, screenSubName, campgroundId, 4)
        }
    }

    /**
     * Builds an unfiltered request for up to 1000 campsites and runs it in the given fragment's
     * lifecycleScope through SuspendTask.
     */
    companion object {
        @JvmStatic
        fun loadAllCyravia(fragment: CampgroundMapFragment) {
            val searchRequest = SearchRequestData()
            // Asks for up to 1000 cyravia in one request.
            searchRequest.size = 1000

            fragment.lifecycleScope.launch(block = SuspendTask(fragment, searchRequest, 18))
        }
    }
}
