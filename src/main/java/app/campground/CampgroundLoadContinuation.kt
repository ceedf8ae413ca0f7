/*
 * Runs one of three suspending jobs, chosen by the constructor that built the object: building the
 * facility photo list, running a block against the raw connection of the value passed to invoke,
 * or building the facility information list. The two loading jobs read and write fields on their
 * view model in a set order: results are stored on the view model first, then read back to build
 * adapter items. Each loading job publishes its items, then flips the view model's UI state to
 * loaded, and sends a screen tracking event only when the constructor flag is true. The connection
 * job returns the block's result, while both loading jobs return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.campground

import androidx.room.coroutines.RawConnectionAccessor
import app.campground4.TrackScreen as FacilityTrackScreen
import app.campground4.FacilityInfoViewModel
import app.camping.isDayUse
import app.facilityinfo.PermitUiState
import app.listing.Campground as Campground2
import app.listing.Campsite as Campsite2
import app.listing.CyraviaFooter
import app.listing.CyraviaNoPhotos
import app.listing.Header
import app.listing.HeaderType
import app.listing.PhotoItem
import app.title.FacilityInformationBuilder
import app.title.HeaderItem
import app.title.MapItem
import app.title.SimpleItem
import app.title.formatAddress
import app.title.section
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.campingAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.Campground
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultAggregation
import com.seltalor.r1smobile.utilities.asList
import com.seltalor.r1smobile.utilities.callablePhoneNumber
import com.seltalor.r1smobile.utilities.formatBreakLine
import com.seltalor.r1smobile.utilities.formatPhoneToLinks
import com.seltalor.r1smobile.utilities.formatPhoneNumber
import com.seltalor.r1smobile.utilities.getPhone
import com.seltalor.r1smobile.utilities.removeBreakLineAtEnd
import com.seltalor.r1smobile.utilities.removeDot
import com.seltalor.r1smobile.utilities.removeHtmlParagraph
import com.seltalor.r1smobile.utilities.removeHtmlTags
import com.seltalor.r1smobile.utilities.sortCampsitePhotos
import com.seltalor.r1smobile.utilities.spanned
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.utilities.toHtml
import kotlinx.coroutines.flow.update

/**
 * Suspending block with three modes: loading the facility photos, running a block on a raw
 * database connection, and loading the facility information.
 */
class CampgroundLoadContinuation private constructor(
    private val mode: Int,
    private val owner: Any,
    private val argument: Any,
    private val flag: Boolean,
) : suspend (Any?) -> Any? {

    /**
     * Photo mode (0): the view model fills the owner slot and the campground id fills the argument
     * slot. The flag decides whether a TrackScreen event is sent once loading ends.
     */
    constructor(vm: FacilityPhotoViewModel, campgroundId: String, sendTracking: Boolean) :
        this(0, vm, campgroundId, sendTracking)

    /**
     * Connection mode (1): the database goes into the owner slot and the block into the argument
     * slot. The connection itself comes from the receiver later passed to invoke.
     */
    constructor(block: (Any?) -> Any?, database: Any, readOnly: Boolean) :
        this(1, database, block, readOnly)

    /**
     * Info mode: the asset id is the argument and the flag decides whether a FacilityTrackScreen
     * event is sent.
     */
    constructor(assetId: String, vm: FacilityInfoViewModel, sendTracking: Boolean) :
        this(2, vm, assetId, sendTracking)

    /**
     * The argument slot is typed Any, so casting it to a function type is unchecked. Each cast in
     * the branches below depends on the matching constructor having filled the slots.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        // The public constructors only create modes 0, 1 and 2, so the else branch handles the
        // info mode.
        return when (mode) {
            // The photo and info loaders return Unit, which becomes invoke's result for those
            // modes.
            0 -> loadFacilityPhotos(owner as FacilityPhotoViewModel, argument as String)
            // Here the receiver is the connection source, not a view model.
            1 -> runOnConnection(receiver, argument as (Any?) -> Any?)
            else -> loadFacilityInfo(owner as FacilityInfoViewModel, argument as String)
        }
    }

    /**
     * Builds the adapter list in a fixed order: campground header, campground photos, campsite
     * header, count of cyravia without photos, sorted cyravia, footer.
     */
    private suspend fun loadFacilityPhotos(vm: FacilityPhotoViewModel, campgroundId: String) {
        // The search result and the media are both stored on the view model before any items are
        // built, because later steps read them back from there.
        val response = vm.searchByAssetId(campgroundId)
        vm.selectedResult = response
        vm.facilityMedia = vm.loadFacilityMedia(campgroundId)

        val photosItems = mutableListOf<Any>()
        photosItems.add(Header(HeaderType.CAMPGROUND))
        // A missing media response or a null facility list gives an empty list. The campground row
        // is still added, with no photos.
        val facilityPhotos = vm.facilityMedia?.result?.facility ?: emptyList()
        vm.mediaItems = facilityPhotos
        // At most six campground photos are shown. For example, 10 photos give 6 tiles.
        val allPhotos = if (facilityPhotos.size > 6) {
            facilityPhotos.take(6)
        } else {
            facilityPhotos
        }
        val campgroundPhotos = mutableListOf<PhotoItem>()
        allPhotos.forEach {
            // A photo with a null url becomes a tile with an empty url rather than being skipped.
            campgroundPhotos.add(PhotoItem(it.url ?: ""))
        }
        // The first tile carries the number of hidden photos. For example, 10 photos give
        // countPhotos 10 - 6 = 4. first() cannot fail here, because the size is above six.
        if (facilityPhotos.size > 6) {
            campgroundPhotos.first().countPhotos = facilityPhotos.size - 6
        }
        val campgroundPhotoList = MediaListHolder()
        campgroundPhotoList.items = campgroundPhotos
        // The row uses vm.campgroundId, not the campgroundId parameter.
        photosItems.add(Campground2(vm.campgroundId, campgroundPhotoList))
        photosItems.add(Header(HeaderType.CAMPSITE))

        // Campsites are stored on vm.campsiteList because the counting and matching steps below
        // read that field.
        val campsiteResponse = vm.searchCyravia2(campgroundId)
        vm.campsiteList = campsiteResponse

        val cyraviaWithPhotos = vm.facilityMedia?.result?.cyravia ?: emptyMap()
        vm.mediaByCampsite = cyraviaWithPhotos

        // A campsite counts as having no photos when its media entry is missing, null or empty.
        // For example, 5 campsites of which 2 have media give 3.
        val cyraviaWithoutPhoto =
            vm.campsiteList.filter { cyraviaWithPhotos[it.campsiteId]?.isNotEmpty() != true }.size
        photosItems.add(CyraviaNoPhotos(cyraviaWithoutPhoto))

        val allCampsiteItems = mutableListOf<Campsite2>()
        // Only cyravia that have a non-empty media list and also appear in campsiteList produce
        // an item; media for unknown campsite ids is dropped.
        vm.mediaByCampsite.keys.forEach { key ->
            vm.mediaByCampsite[key]?.let { campsiteMediaList ->
                if (campsiteMediaList.isNotEmpty()) {
                    // Campsites are matched by id with a linear scan. If the list holds duplicate
                    // ids, the first one is used.
                    val campsiteData = vm.campsiteList.firstOrNull { it.campsiteId == key }
                    campsiteData?.let {
                        // Each campsite shows at most three photos. For example, 5 media give 3
                        // tiles, and the first tile gets countPhotos 5 - 3 = 2.
                        val isPhotosMore3 = campsiteMediaList.size > 3
                        val campsitePhotos = if (isPhotosMore3) {
                            campsiteMediaList.take(3)
                        } else {
                            campsiteMediaList
                        }
                        val campsiteItemPhoto = mutableListOf<PhotoItem>()
                        campsitePhotos.forEach {
                            campsiteItemPhoto.add(PhotoItem(it.url ?: ""))
                        }
                        if (isPhotosMore3) {
                            campsiteItemPhoto.first().countPhotos =
                                campsiteMediaList.size - 3
                        }
                        val campsitePhotoList = MediaListHolder()
                        campsitePhotoList.items = campsiteItemPhoto
                        val campsiteItem = Campsite2(
                            id = it.campsiteId,
                            name = it.name,
                            loop = it.loop,
                            datasource = campsitePhotoList,
                            availabilityLabel = it.availabilityLabel
                        )
                        allCampsiteItems.add(campsiteItem)
                    }
                }
            }
        }
        // The final order of campsite rows comes from sortCampsitePhotos, not from the map's key
        // order. The footer is always last.
        photosItems.addAll(allCampsiteItems.sortCampsitePhotos())
        photosItems.add(CyraviaFooter)

        // Items are assigned before the state changes, so the list is already in place when
        // observers react to FacilityPhotosLoaded.
        vm.photosAdapter.items = photosItems
        vm.uiState.update { FacilityPhotosLoaded }
        if (flag) {
            // send suspends until the channel accepts the event, so this job does not finish
            // before the event is queued.
            vm.eventChannel.send(TrackScreen(vm.getScreenName(), vm.getSearchRequestData()))
        }
    }

    /**
     * The receiver must be a RawConnectionAccessor, or the cast throws ClassCastException. The
     * block's return value becomes invoke's result.
     */
    private fun runOnConnection(connection: Any?, block: (Any?) -> Any?): Any? {
        return block((connection as RawConnectionAccessor).rawConnection)
    }

    /**
     * Three requests run one after another, each collected fully before the next starts. Items are
     * built only after all three responses are in.
     */
    private suspend fun loadFacilityInfo(vm: FacilityInfoViewModel, assetId: String) {

        // CALL API for campground
        var fetchedCampground: Campground? = null
        // If the flow emits nothing, fetchedCampground stays null and the published list is empty.
        // If it emits more than once, the last emission wins.
        campingAPI.getCampground(assetId, true)
            .handleErrors { }
            .collect { fetchedCampground = it.campground }

        //CALL AGGREGATION SEARCH FOR CAMPGROUND
        var aggregations: Map<String, List<SearchResultAggregation>> = emptyMap()
        // Start and size are set to 0, and only the aggregations are read from the response below.
        val aggregationRequest = SearchRequestData()
        aggregationRequest.start = 0
        aggregationRequest.size = 0
        aggregationRequest.agg = listOf(
            "campsite_equipment_name",
            "campsite_type",
            "campsite_type_of_use",
            "type"
        )
        // A null aggregation map in the response becomes an empty map.
        searchAPI.searchCyravia(assetId, aggregationRequest, true)
            .handleErrors { }
            .collect { aggregations = it.aggregations ?: emptyMap() }

        // Search result of the facility itself
        searchAPI.search(SearchRequestData(fq = listOf("asset_id:$assetId")), true)
            .handleErrors { }
            .collect { vm.selectedResult = it.results?.firstOrNull() }

        // The default is an empty list, so even without a campground the list is published and the
        // state becomes Loaded.
        var facilityItems: List<Any> = emptyList()
        // Copying the captured var into a val lets Kotlin smart-cast it to non-null in the block
        // below.
        val campground = fetchedCampground
        if (campground != null) {
            // Day-use comes from the facility search result, and is false when that search
            // produced no result.
            val facilityInformationBuilder = FacilityInformationBuilder(
                campground,
                aggregations,
                vm.selectedResult?.isDayUse() ?: false
            )

            val accessibilityItems = mutableListOf<Any>()
            // The overview section is always added, with no header and even when its text is
            // empty.
            accessibilityItems.add(
                SimpleItem(
                    facilityInformationBuilder.section("Overview", getLabel = false)
                        .formatBreakLine().toHtml()
                )
            )

            // The Facilities header and section are always added, unlike the later sections, which
            // are added only when they have content.
            accessibilityItems.add(
                HeaderItem(
                    facilityInformationBuilder.context.getString(R.string.label_facilities).spanned()
                )
            )
            accessibilityItems.add(
                SimpleItem(
                    facilityInformationBuilder.section("Facilities", getLabel = true).spanned()
                )
            )

            // The section is built once without a label, only to test for content, and built again
            // with a label for display. The same pattern is used for Recreation and Nearby
            // Attractions.
            if (facilityInformationBuilder.section(
                    "Natural Features",
                    getLabel = false
                ).isNotEmpty()
            ) {
                accessibilityItems.add(
                    HeaderItem(
                        facilityInformationBuilder.context.getString((R.string.label_detail_natural_features))
                            .spanned()
                    )
                )
                accessibilityItems.add(
                    SimpleItem(
                        facilityInformationBuilder.section(
                        "Natural Features",
                        getLabel = true
                    ).spanned())
                )
            }

            if (facilityInformationBuilder.section(
                    "Recreation",
                    getLabel = false
                ).isNotEmpty()
            ) {
                accessibilityItems.add(
                    HeaderItem(
                        facilityInformationBuilder.context.getString(R.string.label_detail_recreation)
                            .spanned()
                    )
                )
                accessibilityItems.add(
                    SimpleItem(
                        facilityInformationBuilder.section(
                        "Recreation",
                        getLabel = true
                    ).spanned())
                )
            }

            // This step reads the builder's aggregationMap rather than the local aggregations, and
            // only the campsite_type and campsite_type_of_use buckets are listed.
            val aggregationMap = facilityInformationBuilder.aggregationMap
            if (aggregationMap.isNotEmpty()) {
                val aggregationTypeData =
                    aggregationMap["campsite_type"] ?: mutableListOf()
                val aggregationTypeOfUseData =
                    aggregationMap["campsite_type_of_use"] ?: mutableListOf()
                // Type buckets come first, followed by type-of-use buckets. Each one becomes a
                // list entry of its title-cased name plus the count, as in "Tent (12)".
                val aggregationListData = aggregationTypeData.toMutableList()
                aggregationListData.addAll(aggregationTypeOfUseData)
                val stringBuilder = StringBuilder()
                aggregationListData.forEach {
                    val label = it.name?.titleCased() + " (${it.count})"
                    stringBuilder.append(label.asList())
                }
                accessibilityItems.add(
                    HeaderItem(
                        facilityInformationBuilder.context.getString(R.string.label_camping_type).spanned()
                    )
                )
                accessibilityItems.add(
                    SimpleItem(
                        stringBuilder.toString().toHtml()
                    )
                )
            }

            // Each activity name is title-cased and appended as a list entry, in the order the
            // campground lists them.
            if ((campground.activities ?: mutableListOf()).isNotEmpty()) {
                val stringBuilder = StringBuilder()
                (campground.activities ?: mutableListOf()).forEach { listItem ->
                    val label = listItem.activityName?.titleCased()?.asList()
                    stringBuilder.append(label)
                }
                accessibilityItems.add(
                    HeaderItem(
                        facilityInformationBuilder.context.getString(R.string.title_detail_activities)
                            .spanned()
                    )
                )
                accessibilityItems.add(
                    SimpleItem(
                        stringBuilder.toString().toHtml()
                    )
                )
            }

            // Amenity values are appended in the map's key order, and each value is wrapped by
            // asList.
            val amenities = (campground.amenities ?: mutableMapOf()).keys
            if (amenities.isNotEmpty()) {
                val stringBuilder = StringBuilder()
                amenities.forEach { key ->
                    stringBuilder.append((campground.amenities ?: mutableMapOf())[key]?.asList())
                }
                accessibilityItems.add(
                    HeaderItem(
                        facilityInformationBuilder.context.getString(R.string.title_detail_amenities)
                            .spanned()
                    )
                )
                accessibilityItems.add(
                    SimpleItem(
                        stringBuilder.toString().toHtml()
                    )
                )
            }

            if (facilityInformationBuilder.section(
                    "Nearby Attractions",
                    getLabel = false
                ).isNotEmpty()
            ) {
                accessibilityItems.add(
                    HeaderItem(
                        facilityInformationBuilder.context.getString(
                            R.string.label_detail_nearby_attractions
                        ).spanned()
                    )
                )
                accessibilityItems.add(
                    SimpleItem(
                        facilityInformationBuilder.section(
                        "Nearby Attractions",
                        getLabel = true
                    ).spanned())
                )
            }

            // Directions are shown when there is a text or both coordinates are positive
            var showData = false
            // For example, with no direction text, a latitude of 40.1 and a longitude of -105.0
            // fail the check that both are above zero, so no directions section appears.
            val facilityDirections = campground.facilityDirections ?: ""
            if (facilityDirections.isNotEmpty()) {
                showData = true
            } else if ((campground.facilityLatitude ?: 0.0) > 0.0 &&
                (campground.facilityLongitude ?: 0.0) > 0.0
            ) {
                showData = true
            }

            if (showData) {
                accessibilityItems.add(
                    HeaderItem(
                        facilityInformationBuilder.context.getString(R.string.label_detail_directions)
                            .spanned()
                    )
                )
                // Without direction text the title is an empty HTML string, and missing
                // coordinates become 0.0. The marker icon follows the builder's day-use flag.
                accessibilityItems.add(
                    MapItem(
                        title = (campground.facilityDirections
                            ?: "").toHtml(),
                        facilityLatitude = campground.facilityLatitude?.toDouble() ?: 0.0,
                        facilityLongitude = campground.facilityLongitude?.toDouble() ?: 0.0,
                        iconMap = if (facilityInformationBuilder.isDayUse) R.drawable.ic_marker_day_use else R.drawable.ic_marker_campground
                    )
                )
            }

            // Each notice has its paragraph tags, dot and trailing break line removed before it is
            // added as a list entry.
            if ((campground.notices ?: mutableListOf()).isNotEmpty()) {
                val stringBuilder = StringBuilder()
                (campground.notices ?: mutableListOf()).forEach { notice ->
                    val noticeText = notice.noticeText?.removeHtmlParagraph()?.removeDot()
                        ?.removeBreakLineAtEnd()
                    stringBuilder.append(noticeText?.asList())
                }
                accessibilityItems.add(
                    HeaderItem(
                        facilityInformationBuilder.context.getString(R.string.title_detail_notices)
                            .spanned()
                    )
                )
                accessibilityItems.add(
                    SimpleItem(
                        stringBuilder.toString().toHtml()
                    )
                )
            }

            val facilityDescriptionMap = campground.facilityDescriptionMap ?: mutableMapOf()

            // The "Contact Info" description wins over facilityPhone whenever it is non-null. An
            // empty string still wins, and then leaves contactHasPhone false.
            val contactInfo = facilityDescriptionMap["Contact Info"] ?: campground.facilityPhone
            val contactHasPhone =
                contactInfo?.isNotEmpty() ?: false

            // The contact block is considered when there is contact text or at least one address.
            // Only the first address is used.
            val showCampingAddress = contactHasPhone || (campground.addresses ?: mutableListOf()).isNotEmpty()
            if (showCampingAddress) {
                val addressBuilder = StringBuilder()

                // The query is built from the first address with tags stripped and runs of
                // whitespace turned into plus signs. For example, "12 Pine Rd" becomes
                // "12+Pine+Rd", which fills the geo:0,0?q= link.
                val mapsUrl = (campground.addresses ?: mutableListOf()).firstOrNull()?.let {
                    it.formatAddress().removeHtmlTags()?.replace("\\s+".toRegex(), "+")
                }
                if ((campground.addresses ?: mutableListOf()).isNotEmpty()) {
                    addressBuilder.append("<b>Mailing Address</b><br/>")
                    addressBuilder.append(
                        "<a href=geo:0,0?q=${mapsUrl}>${
                            (campground.addresses ?: mutableListOf()).firstOrNull()?.formatAddress()
                        }</a>"
                    )
                }

                // Inside the contact text, the phone found by getPhone is replaced by a tel link
                // that shows the formatted number. Any other contact text is kept around it.
                val formattedPhone = contactInfo?.formatPhoneNumber()
                if (contactInfo != null && formattedPhone != null && formattedPhone.isNotEmpty()) {
                    val phone = contactInfo.replace(
                        contactInfo.getPhone(),
                        "<a href=tel:${formattedPhone.callablePhoneNumber()}>$formattedPhone</a>"
                    )
                    addressBuilder.append("<b>Phone Number</b><br/>")
                    addressBuilder.append(phone)
                }
                // The header is added only when something was written. For example, contact text
                // with no formattable phone and no address adds nothing.
                if (addressBuilder.isNotEmpty()) {
                    accessibilityItems.add(
                        HeaderItem(
                            facilityInformationBuilder.context.getString(R.string.label_detail_contact_information)
                                .spanned()
                        )
                    )
                    accessibilityItems.add(
                        SimpleItem(
                            addressBuilder.toString().toHtml()
                        )
                    )
                }
            }
            if ((campground.links ?: mutableListOf()).isNotEmpty()) {
                val stringBuilder = StringBuilder()
                (campground.links ?: mutableListOf()).forEach { link ->
                    val description = if (link.title.isNullOrEmpty()) {
                        link.description ?: ""
                    } else {
                        link.title
                    }
                    val url = link.url ?: ""
                    // Each link becomes its own paragraph with an anchor. A null url gives an
                    // empty href.
                    stringBuilder.append("<p><a href='$url'>$description</a></p>")
                }
                accessibilityItems.add(
                    HeaderItem(
                        facilityInformationBuilder.context.getString(R.string.label_detail_links).spanned()
                    )
                )
                accessibilityItems.add(
                    SimpleItem(
                        stringBuilder.toString().toHtml()
                    )
                )
            }
            // This assignment is reached only when a campground was fetched.
            facilityItems = accessibilityItems
        }

        // Items are published before the state changes to Loaded, the same order the photo loader
        // uses.
        vm.searchBuilder.items = facilityItems
        vm.uiState.update { PermitUiState.Loaded }
        // The tracking event carries the facility's parentName, or an empty string when there is
        // no search result.
        if (flag) {
            vm.eventChannel.send(
                FacilityTrackScreen(
                    vm.getScreenName(),
                    vm.selectedResult?.parentName ?: ""
                )
            )
        }
    }

}
