package app.campground

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.listing.ListItem
import app.photos.Interaction
import app.photos.PhotoClose
import app.photos.PhotoPosition
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getCampingAPI
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.model.EntityMediaItem
import com.seltalor.r1smobile.model.FacilityMediaResponse
import com.seltalor.r1smobile.model.RecSearchResponse
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultCampsiteData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.launchEvent
import com.seltalor.r1smobile.utilities.toHtml
import com.seltalor.r1smobile.utilities.toPhotoGallery
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import photogallery.PhotoGalleryItem

/**
 * Holds the photo rows for one campground and its cyravia. Screen state goes out through
 * uiState, and one-shot navigation goes out through searchEventFlow.
 */
class FacilityPhotoViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<FacilityPhotoUiState>(FacilityPhotoUiState.Initializing)
    val uiState: StateFlow<FacilityPhotoUiState> = _uiState

    private val mediaListHolder = MediaListHolder()

    /**
     * This is a rendezvous channel read as a flow. Each event reaches one collector once, and send
     * suspends until that collector takes it.
     */
    private val _searchEvents = Channel<FacilityPhotoSearchEvent>()
    val searchEventFlow: Flow<FacilityPhotoSearchEvent> = _searchEvents.receiveAsFlow()

    var campgroundId: String? = null
    var selectedResult: SearchResultItemData? = null
    var facilityMedia: FacilityMediaResponse? = null
    private var mediaItems: List<EntityMediaItem> = listOf()
    private var campsiteList: List<SearchResultCampsiteData> = listOf()
    private var mediaByCampsite: Map<String, List<EntityMediaItem>> = mapOf()

    fun getPhotosTitle() = selectedResult?.let { "${it.name} - Photos" } ?: ""
    fun getParentNameOrEmpty() = selectedResult?.parentName.orEmpty()

    fun onItemAction(position: Int, interaction: Interaction) {
        when (interaction) {
            is PhotoPosition -> {
                // This is the tapped photo's index within its own row. Campground rows keep it as
                // is, because campground photos come first in the combined list.
                var mediaPosition = interaction.position

                // Add parent campground images
                val listMedia: ArrayList<PhotoGalleryItem> = arrayListOf()
                // Order matters: campground photos come first, then each campsite's photos in
                // mediaByCampsite order. The index worked out below depends on this same order.
                listMedia.addAll(mediaItems.toPhotoGallery())

                // A campsite id with no match in campsiteList adds no photos to the gallery.
                mediaByCampsite.forEach { (campsiteId, mediaList) ->
                    val campsite = campsiteList.find { it.campsiteId == campsiteId }
                    if (campsite != null) {
                        mediaList.forEach { mediaItem ->
                            mediaItem.apply {
                                // This changes the shared media items in place, so the tag also
                                // stays on the lists held by mediaByCampsite and the rows.
                                facilityId = campsite.campsiteId
                                facilityTitle = MyApplication.appContext.getString(R.string.media_site_name_loop_format, campsite.name, campsite.loop).toHtml().toString()
                            }
                        }

                        // Add campsite images
                        listMedia.addAll(mediaList.toPhotoGallery())
                    }
                }

                // position must be a valid index into the rows that reloadPhotos built.
                val selectedItem = mediaListHolder.items[position]
                when (selectedItem) {
                    is ListItem.Campground -> {
                        // use mediaPosition
                    }
                    is ListItem.Campsite -> {
                        // Locate the tapped campsite photo within the combined gallery
                        val currentList = mediaByCampsite[selectedItem.id]
                        // get throws when interaction.position is past the end of this campsite's
                        // list. A missing entry gives a null mediaId instead.
                        val selectedItemAtPosition = currentList?.get(interaction.position)
                        val mediaId = selectedItemAtPosition?.mediaId
                        // Gives -1 when no gallery item has this mediaId.
                        mediaPosition = listMedia.indexOfFirst { media -> media.id == mediaId }
                    }
                    else -> mediaPosition = 0
                }

                val bundle = Bundle()
                // Example: name "Loop A" and parent "Park" give "Loop A - Photos, Park". With no
                // selectedResult the value is ", ".
                bundle.putString("screenName", getPhotosTitle() + ", " + getParentNameOrEmpty())
                bundle.putInt("position", mediaPosition)
                bundle.putBoolean("shouldSortImages", false)
                launchEvent {
                    _searchEvents.send(
                        FacilityPhotoSearchEvent.ShowInteractiveMedia(
                            photoList = listMedia,
                            bundle = bundle
                        )
                    )
                }
            }
            PhotoClose -> {
                val selectedItem = mediaListHolder.items[position]
                // When no campsite has the row's id, nothing is sent.
                val campsite = campsiteList.find { it.campsiteId == selectedItem.id } ?: return
                val bundle = Bundle()
                bundle.putString("campgroundId", campgroundId)
                bundle.putString("campsiteId", campsite.campsiteId)
                bundle.putString("screenMainName", getPhotosTitle())
                bundle.putString("screenSubName", getParentNameOrEmpty())
                // A null accessible flag is sent as false.
                bundle.putBoolean("campsiteAccessibility", campsite.accessible ?: false)
                launchEvent {
                    _searchEvents.send(
                        FacilityPhotoSearchEvent.ShowCampsite(
                            bundle = bundle
                        )
                    )
                }
            }
        }
    }

    fun reloadPhotos(fetchData: Boolean) {
        // Nothing loads until campgroundId is set.
        val campgroundId = campgroundId ?: return
        // CoUiState marks a load in progress. A call made during a load starts nothing new; if it
        // asks for fetchData, it only scrolls the list to the top.
        if (uiState.value != FacilityPhotoUiState.CoUiState) {
            _uiState.update {
                FacilityPhotoUiState.CoUiState
            }
            viewModelScope.launch {
                // With fetchData false, the rows are rebuilt from the data kept from the last
                // fetch.
                if (fetchData) {
                    val media = loadFacilityMedia(campgroundId)
                    facilityMedia = media
                    // A failed media call leaves facilityMedia null and mediaItems empty.
                    mediaItems = media?.mediaItems?.toList().orEmpty()

                    val searchData = searchByAssetId(campgroundId)
                    val searchResultsData = searchCyravia2(campgroundId)

                    // Cyravia get the mediaCollection of the facility with the same name in the
                    // first asset search result. Names are the only link, so duplicate names
                    // resolve to the first match.
                    searchResultsData.forEach { result ->
                        val currentFacility = searchData?.results?.firstOrNull()?.facilities?.find { facility ->
                            facility.name == result.name
                        }
                        if (currentFacility != null) {
                            result.mediaCollection = currentFacility.mediaCollection
                        }
                    }

                    // Cyravia with no media are dropped, so every campsite in campsiteList has
                    // photos.
                    campsiteList = searchResultsData.filter {
                        it.mediaCollection.items.isNotEmpty()
                    }
                    // If the campsite's own mediaId is among its items, only that photo is kept;
                    // otherwise all items are kept. Example: mediaId "m2" with items [m1, m2, m3]
                    // gives [m2]. A repeated campsiteId keeps the last entry.
                    mediaByCampsite = campsiteList.associate { campsite ->
                        val mediaById = campsite.mediaCollection.items.find {
                            it.mediaId == campsite.mediaId
                        }
                        if (mediaById != null) {
                            campsite.campsiteId to listOf(mediaById)
                        } else {
                            campsite.campsiteId to campsite.mediaCollection.items.toList()
                        }
                    }.filter {
                        it.value.isNotEmpty()
                    }
                }

                mediaListHolder.items = mutableListOf<ListItem>().apply {
                    // The campground row is added only when it has media, so row 0 is not always
                    // the campground.
                    if (mediaItems.isNotEmpty()) {
                        add(
                            ListItem.Campground(
                                id = campgroundId,
                                name = selectedResult?.name.orEmpty(),
                                parent = selectedResult?.parentName.orEmpty(),
                                description = selectedResult?.description.orEmpty(),
                                mediaList = mediaItems
                            )
                        )
                    }
                    campsiteList.forEach { campsite ->
                        if (mediaByCampsite.containsKey(campsite.campsiteId)) {
                            add(
                                ListItem.Campsite(
                                    id = campsite.campsiteId,
                                    name = campsite.name.orEmpty(),
                                    parent = campsite.parentName.orEmpty(),
                                    title = campsite.name.orEmpty(),
                                    description = campsite.description,
                                    mediaList = mediaByCampsite[campsite.campsiteId]!!,
                                    allGroupSites = false,
                                    isFavorite = campsite.isFavorite == true,
                                    accessible = campsite.accessible == true,
                                )
                            )
                        }
                    }
                }

                // Only two counts are real: the campground's photo count and the number of
                // cyravia with photos. The other fields stay 0.
                val mediaCount = CampgroundMediaCounts(
                    campgroundPlaces = 0,
                    campgroundGroupSites = 0,
                    campgroundSpots = mediaItems.size,
                    campsitePlaces = 0,
                    campsiteGroupSites = 0,
                    campsiteSpots = mediaByCampsite.size,
                )

                // Replacing CoUiState here lets the next reloadPhotos call start a load again.
                _uiState.update {
                    FacilityPhotoUiState.HasData(
                        items = mediaListHolder.items,
                        resultCount = mediaCount,
                    )
                }
            }
        } else if (fetchData) {
            viewModelScope.launch {
                // This is launched because send suspends until the event is collected.
                _searchEvents.send(FacilityPhotoSearchEvent.ScrollToTop)
            }
        }
    }

    private suspend fun searchByAssetId(q: String): RecSearchResponse? {
        // This filter query limits results to the given asset id, e.g. "asset_id:123".
        val searchRequest = SearchRequestData(fq = listOf("asset_id:$q"))
        var searchResponse: RecSearchResponse? = null
        // The empty handler drops errors. The last emitted value wins, and the result is null when
        // nothing is emitted.
        handleErrors(
            getSearchAPI().search(searchRequest, true)
        ) { _, _ -> }.collect { searchResponse = it }
        return searchResponse
    }

    private suspend fun loadFacilityMedia(facilityId: String): FacilityMediaResponse? {
        var mediaResponse: FacilityMediaResponse? = null
        handleErrors(
            getCampingAPI().getFacilityMedia(
                facilityId = facilityId,
                includePlaces = false
            )
        ) { _, _ -> }.collect { mediaResponse = it }
        return mediaResponse
    }

    private suspend fun searchCyravia2(facilityId: String): List<SearchResultCampsiteData> {
        val commonSearchRequest = getSearchAPI().getLatestSearchRequest()
        // Dates, paging offset and filter queries are cleared before the saved camping filters are
        // appended, so the last search's dates or page do not limit this campsite search.
        commonSearchRequest.startDate = ""
        commonSearchRequest.endDate = ""
        commonSearchRequest.start = 0
        commonSearchRequest.fq = listOf()
        val savedSearchFilters = getSearchAPI().getSavedCampingSearchFilters().toTypedArray()
        val searchRequest = getSearchAPI().appendSearchFilters(commonSearchRequest, *savedSearchFilters)
        var cyravia: List<SearchResultCampsiteData> = listOf()
        handleErrors(
            getSearchAPI().searchCyravia(facilityId, searchRequest, true)
        ) { _, _ -> }.collect { cyravia = it }
        // The list is empty when the call fails or emits nothing.
        return cyravia
    }
}
