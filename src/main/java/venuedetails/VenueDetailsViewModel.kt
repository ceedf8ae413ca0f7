/*
 * Loads a venue facility's details and publishes them as one UI state. A search by entity id
 * supplies the name and sub-label. The facility request's result goes to a collector together with
 * that search item. showFacility then builds the overview, rule rows, need-to-know HTML,
 * directions, contact HTML and alerts, and writes them in a single update.
 */
package venuedetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.venue.VenueFacilityCollector
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.communicationsAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.api.venueAPI
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.VenueFacility
import com.seltalor.r1smobile.utilities.formatBreakLine
import com.seltalor.r1smobile.utilities.formatPhoneToLinks
import com.seltalor.r1smobile.utilities.takeHtml
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Venue facility details: overview, reservation rules, need to know, directions, contact and alerts. */
class VenueDetailsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Public and mutable, so other code in the program can write the state. The UI reads it
     * through the read-only flow below.
     */
    val mutableUiState = MutableStateFlow(VenueDetailsUiState())
    val uiState: StateFlow<VenueDetailsUiState> = mutableUiState.asStateFlow()

    /** The facility's search entry, then the facility itself, then its alerts. */
    fun loadVenueFacility(venueFacilityId: String) {
        // Full loading shows only while no name is shown yet; a reload over shown details only
        // sets refreshing. A previous error is cleared first.
        mutableUiState.update { it.copy(isLoading = it.facilityName.isEmpty(), isRefreshing = true, error = null) }
        viewModelScope.launch {
            // The filter matches the one search entry whose entity id is this facility.
            val search = SearchRequestData().apply { fq = listOf("entity_id:$venueFacilityId") }
            // Takes the first result of the first emission. No emission or no results gives null,
            // which later leaves the name and sub-label empty.
            val item = searchAPI.search(search, true).handleErrors(VenueDetailsErrorHandler(this@VenueDetailsViewModel, 0))
                .firstOrNull()?.results?.firstOrNull()
            venueAPI.getVenueFacility(venueFacilityId).handleErrors(VenueDetailsErrorHandler(this@VenueDetailsViewModel, 1))
                .collect(VenueFacilityCollector(venueFacilityId, this@VenueDetailsViewModel, item, 21))
        }
    }

    internal suspend fun showFacility(venueFacilityId: String, facility: VenueFacility?, item: SearchResultItemData?) {
        val context = getApplication<Application>()
        // Long overviews show at most their first 325 characters (no tag or entity cut open), as on the classic details screen.
        val overview = facility?.overview?.firstOrNull()?.paragraphs?.joinToString("")?.formatBreakLine().orEmpty()
        // Only the four known rule names become rows; any other name is dropped. A null value
        // counts as 0. For example, MaxReservationsPerTransaction with value 2 gives the
        // per-transaction title, the limit text formatted with 2, and the unlimited text in the
        // third column.
        val rules = facility?.rules.orEmpty().mapNotNull { rule ->
            val value = rule.value ?: 0
            when (rule.name) {
                "MaxActiveReservationsPerFacilityOverall" -> context.getString(R.string.limited_reservation) to context.getString(R.string.limit_facility_overall, value)
                "MaxActiveReservationsPerFacilityPerDay" -> context.getString(R.string.limited_reservation) to context.getString(R.string.limit_facility_per_day, value)
                "MaxReservationsPerTransaction" -> context.getString(R.string.limited_to_per_transaction) to context.getString(R.string.limit_per_transaction, value)
                "MaxChangesPerReservation" -> context.getString(R.string.limited_max_changes_reservation) to context.getString(R.string.limit_max_changes_reservation, value)
                else -> null
            }?.let { (name, limit) -> VenueReservationRuleRow(name, limit, context.getString(R.string.limit_unlimited)) }
        }
        // An empty list becomes null, which hides the section. A title equal to "Need to Know" or
        // "need-to-know", in any case, gets no heading; any other title becomes an h3 before its
        // paragraphs.
        val needToKnow = facility?.needToKnow?.takeIf { it.isNotEmpty() }?.joinToString("") { ntk ->
            val heading = if (ntk.title.equals("Need to Know", true) || ntk.title.equals("need-to-know", true)) "" else "<h3>${ntk.title}</h3>\n\n"
            heading + ntk.paragraphs?.joinToString("\n\n").orEmpty()
        }
        val directions = facility?.information?.directions?.directions?.firstOrNull()
        // Present when either directions or coordinates exist. Only the first directions paragraph
        // is used. A missing or unparsable coordinate becomes 0.0.
        val gettingHere = if (directions != null || facility?.lagLong != null) {
            VenueGettingHereInfo(
                directions?.paragraphs?.firstOrNull().orEmpty(),
                facility?.lagLong?.lat?.toDoubleOrNull() ?: 0.0,
                facility?.lagLong?.long?.toDoubleOrNull() ?: 0.0,
            )
        } else null
        // Only the first contact is used. One with no address and a blank phone gives an empty
        // string, which is not null and so still shows the section.
        val contact = facility?.information?.contacts?.firstOrNull()?.let { ct ->
            val html = StringBuilder()
            // The mailing heading appears whenever the address is non-null, even when it is empty.
            // City and state each end in ", ", and the zip code ends the block with two breaks.
            if (ct.address != null) {
                html.append("<b>Mailing Address</b><br/>")
                if (!ct.address.isNullOrEmpty()) html.append("${ct.address?.trim()}<br/>")
                if (!ct.city.isNullOrEmpty()) html.append("${ct.city}, ")
                if (!ct.state.isNullOrEmpty()) html.append("${ct.state}, ")
                if (!ct.zipCode.isNullOrEmpty()) html.append("${ct.zipCode}<br/><br/>")
            }
            if (!ct.phoneNumber.isNullOrBlank()) html.append("<b>Phone Number</b><br/>").append(ct.phoneNumber!!.formatPhoneToLinks())
            html.toString()
        }
        // Alerts are fetched after the HTML is built. No emission leaves the alert list empty.
        val alerts = communicationsAPI.getAlerts(venueFacilityId, "Venue Reservations").handleErrors().firstOrNull()?.alerts.orEmpty()
        // An overview of 400 characters gives a 325-character cut plus " ..." and sets the long
        // flag. One of exactly 325 is shown whole, and the flag stays false.
        mutableUiState.update {
            it.copy(
                isLoading = false, isRefreshing = false, facilityName = item?.name.orEmpty(), subLabel = item?.getSubLabelText().orEmpty(),
                overviewHtmlFull = overview, overviewHtmlPreview = if (overview.length > 325) overview.takeHtml(325) + " ..." else overview,
                isOverviewLong = overview.length > 325, alerts = alerts, reservationRules = rules, needToKnowHtml = needToKnow,
                gettingHere = gettingHere, contactHtml = contact, showBookVenueButton = facility != null, error = null,
            )
        }
    }
}
