package app.images

import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.campingAPI
import kotlinx.coroutines.flow.firstOrNull

/** Finds the picture of a venue: the first image of its facility's media. */
class VenueImageLoader {
    /** [imagePath] is "facilityId_venueId"; null when the facility has no image or the lookup fails. */
    suspend fun loadImageUrl(venueId: String?, imagePath: String): String? {
        val facilityId = imagePath.substringBefore('_')
        if (facilityId.isEmpty() || facilityId == "null") return null
        val media = campingAPI.getFacilityMedia(facilityId, true).handleErrors { _, _ -> }.firstOrNull()
        return media?.result?.facility?.firstOrNull { !it.url.isNullOrEmpty() }?.url
    }
}
