/*
 * Builds the data behind a facility photo screen and turns taps on its rows into one-shot
 * navigation events. reloadPhotos needs campgroundId set first. It moves uiState to CoUiState and
 * hands loading to CampgroundLoadContinuation along with this view model. The suspend helpers
 * searchByAssetId, loadFacilityMedia and searchCyravia2 each collect one API flow and return the
 * last value seen, or null or an empty list when nothing arrives. onItemAction reads the
 * mediaItems, mediaByCampsite and campsiteList fields to build one gallery list, campground photos
 * first and then campsite photos, and sends the result through eventChannel.
 */
package app.campground

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.listing.Campground as Campground2
import app.listing.Campsite as Campsite2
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
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultCampsiteData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.launchEvent
import com.seltalor.r1smobile.utilities.toHtml
import com.seltalor.r1smobile.utilities.toPhotoGallery
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import photogallery.PhotoGalleryItem

/**
 * Holds the photo rows for one campground and its cyravia. Screen state goes out through
 * uiState, and one-shot navigation goes out through searchEventFlow.
 */
class FacilityPhotoViewModel : ViewModel() {

    /**
     * Starts as Initializing. reloadPhotos compares against CoUiState to decide between starting a
     * load and only scrolling to the top.
     */
    val uiState = MutableStateFlow<FacilityPhotoUiState>(FacilityPhotoUiState.Initializing)

    /** The rows of the photo list, read by its adapter. */
    val photosAdapter = MediaListHolder()
    /**
     * Another name for photosAdapter; both return the same MediaListHolder instance.
     */
    val itemState get() = photosAdapter

    /**
     * Created with no capacity argument, so each send suspends until a collector of
     * searchEventFlow takes the event.
     */
    val eventChannel = Channel<CampgroundEvent>()
    /**
     * receiveAsFlow hands each event to only one collector, even if several collect.
     */
    val searchEventFlow: Flow<CampgroundEvent> = eventChannel.receiveAsFlow()

    var campgroundId: String? = null
    var selectedResult: SearchResultItemData? = null
    var facilityMedia: FacilityMediaResponse? = null
    var mediaItems: List<EntityMediaItem> = listOf()
    var campsiteList: List<SearchResultCampsiteData> = listOf()
    var mediaByCampsite: Map<String, List<EntityMediaItem>> = mapOf()

    /**
     * Gives an empty string when no result is selected; a result named X gives "X - Photos".
     */
    fun getScreenName() = selectedResult?.let { "${it.name} - Photos" } ?: ""
    fun getSearchRequestData() = selectedResult?.parentName.orEmpty()

    /**
     * position indexes photosAdapter.items, and the interaction type picks between opening the
     * gallery and opening campsite details.
     */
    fun onItemAction(position: Int, interaction: Interaction) {
        when (interaction) {
            is PhotoPosition -> {
                // Starts as the index the row reported. A campground row keeps it as is, because
                // campground photos come first in the combined list.
                var mediaPosition = interaction.position

                // Add parent campground images
                val listMedia: ArrayList<PhotoGalleryItem> = arrayListOf()
                listMedia.addAll(mediaItems.toPhotoGallery())

                // Campsites missing from campsiteList are skipped, so their photos never reach the
                // gallery. The rest are added in the iteration order of mediaByCampsite.
                mediaByCampsite.forEach { (campsiteId, mediaList) ->
                    val campsite = campsiteList.find { it.campsiteId == campsiteId }
                    if (campsite != null) {
                        mediaList.forEach { mediaItem ->
                            mediaItem.apply {
                                // Changes the shared EntityMediaItem objects in place, so the
                                // campsite id and title stay set on them after this call, and
                                // later taps write the same values again.
                                facilityId = campsite.campsiteId
                                // The site name and loop are formatted into one string, which
                                // passes through toHtml and back to a String before it is stored
                                // as the title.
                                facilityTitle = MyApplication.appContext.getString(R.string.media_site_name_loop_format, campsite.name, campsite.loop).toHtml().toString()
                            }
                        }

                        // Add campsite images
                        listMedia.addAll(mediaList.toPhotoGallery())
                    }
                }

                val selectedItem = photosAdapter.items[position]
                when (selectedItem) {
                    is Campground2 -> {
                        // use mediaPosition
                    }
                    is Campsite2 -> {
                        // Locate the tapped campsite photo within the combined gallery
                        val currentList = mediaByCampsite[selectedItem.id]
                        // get throws IndexOutOfBoundsException if the position is past the end of
                        // this campsite's list. A missing map entry gives null instead.
                        val selectedItemAtPosition = currentList?.get(interaction.position)
                        val mediaId = selectedItemAtPosition?.mediaId
                        // indexOfFirst returns -1 when no gallery item has that id, for example
                        // when mediaId is null. Suppose there are 3 campground photos and this
                        // campsite's list was added first among the campsites: tapping its photo 1
                        // gives 3 + 1 = 4.
                        mediaPosition = listMedia.indexOfFirst { media -> media.id == mediaId }
                    }
                    else -> mediaPosition = 0
                }

                val bundle = Bundle()
                // Joins the screen name and the parent name with ", ". When no result is selected,
                // both are empty and the title is just ", ".
                bundle.putString("screenName", getScreenName() + ", " + getSearchRequestData())
                bundle.putInt("position", mediaPosition)
                bundle.putBoolean("shouldSortImages", false)
                // The send happens inside launchEvent because send is a suspend call.
                launchEvent {
                    eventChannel.send(
                        ShowRatesEvent(
                            items = listMedia,
                            bundle = bundle
                        )
                    )
                }
            }
            // Only campsite rows lead anywhere. Any other row type, or a campsite not found in
            // campsiteList, returns without sending an event.
            PhotoClose -> {
                val selectedItem = photosAdapter.items[position] as? Campsite2
                val campsite = campsiteList.find { it.campsiteId == selectedItem?.id } ?: return
                val bundle = Bundle()
                bundle.putString("campgroundId", campgroundId)
                bundle.putString("campsiteId", campsite.campsiteId)
                bundle.putString("screenMainName", getScreenName())
                bundle.putString("screenSubName", getSearchRequestData())
                // A null accessible flag is sent as false.
                bundle.putBoolean("campsiteAccessibility", campsite.accessible ?: false)
                launchEvent {
                    eventChannel.send(
                        NavigateToCampsiteDetails(
                            bundle = bundle
                        )
                    )
                }
            }
        }
    }

    /**
     * Does nothing until campgroundId is set.
     */
    fun reloadPhotos(fetchData: Boolean) {
        val campgroundId = campgroundId ?: return
        // A call starts a load whenever uiState is not CoUiState. While it already is CoUiState, a
        // call with fetchData only asks the list to scroll to the top, and a call without it does
        // nothing.
        if (uiState.value != FacilityPhotoUiState.CoUiState) {
            uiState.update {
                FacilityPhotoUiState.CoUiState
            }
            viewModelScope.launch {
                // The continuation is built with this view model, the id and fetchData, then
                // invoked with null to start it.
                CampgroundLoadContinuation(this@FacilityPhotoViewModel, campgroundId, fetchData)(null)
            }
        } else if (fetchData) {
            viewModelScope.launch {
                eventChannel.send(ScrollToTop)
            }
        }
    }

    suspend fun searchByAssetId(q: String): SearchResultItemData? {
        // Limits the search to one asset id; q "123" gives the filter entry "asset_id:123".
        val searchRequest = SearchRequestData(fq = listOf("asset_id:$q"))
        var searchResponse: SearchResultItemData? = null
        getSearchAPI().search(searchRequest, true)
            .handleErrors { _, _ -> }.collect { searchResponse = (it as SearchResultData?)?.results?.firstOrNull() }
        return searchResponse
    }

    suspend fun loadFacilityMedia(facilityId: String): FacilityMediaResponse? {
        var mediaResponse: FacilityMediaResponse? = null
        getCampingAPI().getFacilityMedia(facilityId, false)
            .handleErrors { _, _ -> }.collect { mediaResponse = it as FacilityMediaResponse? }
        return mediaResponse
    }

    suspend fun searchCyravia2(facilityId: String): List<SearchResultCampsiteData> {
        // Starts from the latest search request and clears its dates, start offset and filter
        // queries, then appends the saved camping filters.
        val commonSearchRequest = getSearchAPI().getLatestSearchRequest()
        commonSearchRequest.startDate = ""
        commonSearchRequest.endDate = ""
        commonSearchRequest.start = 0
        commonSearchRequest.fq = listOf()
        val savedSearchFilters = getSearchAPI().getSavedCampingSearchFilters().toTypedArray()
        val searchRequest = getSearchAPI().appendSearchFilters(commonSearchRequest, *savedSearchFilters)
        var cyravia: List<SearchResultCampsiteData> = listOf()
        getSearchAPI().searchCyravia(facilityId, searchRequest, true)
            .handleErrors { _, _ -> }.collect { cyravia = it.cyravia.orEmpty() }
        return cyravia
    }
}
