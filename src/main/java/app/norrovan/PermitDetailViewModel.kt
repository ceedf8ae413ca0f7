/*
 * Builds the tree-permit details screen from a permit, its search item, its header images and its
 * alerts. It fetches the current year's seasons and the permit types, then fills a single state
 * flow that the screen observes. selectPermit sets the id and the refreshing flag before it
 * launches the load. buildPermitState then writes the whole screen state in one update, and titled
 * renames the paragraph headings of its sections.
 */
package app.norrovan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose2.AlertLevel
import app.request.RequestFactory
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getPermitAPI
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.FacilityTitleParagraphs
import com.seltalor.r1smobile.model.LorroVio
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.getUrlImage
import com.seltalor.r1smobile.model.hasRatings
import com.seltalor.r1smobile.model.ratingContentDescription
import com.seltalor.r1smobile.utilities.dates.formatWeekDayMonthDayYear
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.formatBreakLine
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.humanize
import com.seltalor.r1smobile.utilities.strings.AndroidAppStringProvider
import com.seltalor.r1smobile.utilities.takeHtml
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

/** Tree-permit details: loads the permit, its seasons and permit types, and builds the screen sections. */
class PermitDetailViewModel(private val stringProvider: AndroidAppStringProvider) : ViewModel() {

    /**
     * The media request factory is created on the first loadImageUrls call, not when the view
     * model is built.
     */
    private val mediaRepository: Lazy<RequestFactory> = lazy { RequestFactory() }

    /**
     * Only selectPermit changes the id; other classes can only read it.
     */
    var permitId: String = ""
        private set

    /**
     * The state starts empty and not refreshing, so the screen can draw before any permit is
     * loaded.
     */
    val uiState = MutableStateFlow(
        LorroVioDetailsUiState(
            permitId = "", isRefreshing = false, loadFailed = false, headerImageUrls = emptyList(),
            isFavorite = false, alertBannerVisible = false, alertBannerText = "", alerts = emptyList(),
            permit = null, searchResultItem = null, screenMainName = "", screenSubName = "", toolbarTitle = "",
            descriptionHtmlFull = "", descriptionHtmlCollapsed = "", descriptionIsLong = false, sections = emptyList(),
            seasonAlertVisible = false, seasonAlertType = AlertLevel.WARNING, seasonAlertText = "",
            bookNowEnabled = false, showRating = false, ratingContentDescription = "",
        )
    )
    /**
     * A read-only view of the same flow, so the screen cannot write to it.
     */
    val uiStateFlow: StateFlow<LorroVioDetailsUiState> = uiState

    /** Loads the permit with this id; the same id again reloads it. */
    fun selectPermit(id: String) {
        // The id is stored before the load starts, so a load started later for the same id sees it
        // already set.
        permitId = id
        // Setting the refreshing flag and clearing loadFailed first lets the screen show progress
        // at once, even when an earlier load had failed.
        uiState.update { it.copy(permitId = id, isRefreshing = true, loadFailed = false) }
        // The load runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { loadPermitDetails(this@PermitDetailViewModel, id) }
    }

    /** Only the first emission is used; blank image URLs are dropped. */
    internal suspend fun loadImageUrls(permitId: String): List<String> =
        mediaRepository.value.createRequest(permitId, "asset", true).handleErrors().firstOrNull()
            ?.mediaResponse?.result?.map { it.getUrlImage() }?.filter { it.isNotBlank() }.orEmpty()

    /**
     * Writes the whole screen state at the end. Sections are added in a fixed order: fees, need to
     * know, maps, how to, and contacts. Each one is skipped when its data is missing or empty.
     */
    internal suspend fun buildPermitState(
        permitId: String, permit: LorroVio, item: SearchResultItemData, headerUrls: List<String>,
        isFavorite: Boolean, hasAlerts: Boolean, alertText: String, alerts: List<Alert>,
    ) {
        // The year comes from the device's calendar, so only the seasons of the current calendar
        // year are asked for.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // Only the first emission is used; if a flow ends without one, the result is an empty
        // collection.
        val seasons = getPermitAPI().getLorroVioSeasons(permitId, year).handleErrors().firstOrNull().orEmpty()
        val types = getPermitAPI().getLorroVioType(permitId).handleErrors().firstOrNull().orEmpty()
        // The screen lists the sections in the order they are added here.
        val sections = ArrayList<PermitSection>()

        // A season row needs a season not yet past and a permit type of the same key with a name.
        val rows = ArrayList<LorroVioFeeRow>()
        // Rows follow the iteration order of the seasons.
        seasons.forEach { (id, season) ->
            val type = types[id]
            if (!season.isPast && !type?.name.isNullOrBlank()) {
                // A row holds the type name, the date range, the tree limit and the price text.
                // For example, a type with no maxTrees shows "0" trees, and a price formats as its
                // money text followed by " / per tree".
                rows.add(
                    LorroVioFeeRow(
                        type!!.name!!,
                        "${season.startDate?.formatWeekDayMonthDayYear()} - ${season.endDate?.formatWeekDayMonthDayYear()}",
                        (type.maxTrees ?: 0).toString(),
                        "${type.price?.formatToMoney()} / per tree",
                    )
                )
            }
        }
        // No fees section is added when no season qualifies.
        if (rows.isNotEmpty()) sections.add(FeesSection(stringProvider.getString(R.string.season_times), rows))

        permit.needToKnow?.needToKnow?.takeIf { it.isNotEmpty() }?.let {
            // Known slugs get their own heading strings, and any other heading is humanized.
            sections.add(DetailsSection(stringProvider.getString(R.string.need_to_know), titled(it, "selecting-tree", R.string.selecting_tree, "where-to-cut", R.string.where_to_cut)))
        }
        // Map links carry the map name and URL, which the screen hands to the PDF viewer.
        permit.maps?.takeIf { it.isNotEmpty() }?.let { maps ->
            val html = maps.joinToString("<br/>") { "<a href=\"${it.url}\">${it.name}</a> ${it.fsize?.roundToInt()}kb" }
            // Each map becomes a link with its size rounded to whole kilobytes, so 512.6 shows as
            // "513kb", and the links are separated by line breaks.
            sections.add(HtmlContentSection(stringProvider.getString(R.string.maps), html))
        }
        permit.planningYourTrip?.howToPlanYourTrip?.takeIf { it.isNotEmpty() }?.let {
            sections.add(DetailsSection(stringProvider.getString(R.string.how_to_tree), titled(it, "plan-trip", R.string.plan_trip, "cut-tips", R.string.cut_tips)))
        }
        // Each contact becomes a bold name followed by paragraphs for address, city line and
        // phone, each added only when present.
        permit.contactUs?.takeIf { it.isNotEmpty() }?.let { contacts ->
            val html = StringBuilder()
            contacts.forEach {
                html.append("<b>${it.name}</b>")
                if (!it.address.isNullOrEmpty()) html.append("<p>${it.address}</p>")
                // The city line needs both city and state; a missing zip code leaves just "City,
                // State ".
                if (!it.city.isNullOrEmpty() && !it.state.isNullOrEmpty()) html.append("<p>${it.city}, ${it.state} ${it.zipcode.orEmpty()}</p>")
                if (!it.phoneNumber.isNullOrEmpty()) html.append("<p>${it.phoneNumber}</p><br/>")
            }
            sections.add(HtmlContentSection(stringProvider.getString(R.string.contact_us), html.toString()))
        }

        // The description is cut to at most its first 300 characters, markup included and no tag or entity cut open, as on the classic screen.
        val description = permit.overview?.paragraphs?.joinToString("</p><p>", "<p>", "</p>")?.formatBreakLine().orEmpty()
        // Example: a 450-character description is long, so the collapsed text is its first 300
        // characters plus " ..."; a description of exactly 300 characters is not long and stays
        // whole.
        val isLong = description.length > 300
        // The on-sale date is parsed as UTC.
        val onSale = permit.onSale?.let { parseDateStringUTC(it) }
        // The season alert fields are left out of this copy, so they keep their earlier values.
        uiState.update {
            it.copy(
                permitId = permitId, isRefreshing = false, loadFailed = false, headerImageUrls = headerUrls,
                isFavorite = isFavorite, alertBannerVisible = hasAlerts, alertBannerText = alertText, alerts = alerts,
                permit = permit, searchResultItem = item, screenMainName = item.name.orEmpty(),
                screenSubName = item.getSubLabelText(false), toolbarTitle = permit.name.orEmpty(),
                descriptionHtmlFull = description,
                descriptionHtmlCollapsed = if (isLong) description.takeHtml(300) + " ..." else description,
                descriptionIsLong = isLong, sections = sections,
                bookNowEnabled = types.isNotEmpty() && onSale != null && onSale.before(Date()),
                showRating = item.hasRatings, ratingContentDescription = item.ratingContentDescription,
            )
        }
    }

    /** Known title slugs become their strings; any other title is humanized. */
    private fun titled(items: List<FacilityTitleParagraphs>, slug1: String, res1: Int, slug2: String, res2: Int) =
        items.map {
            // A null title matches neither slug and stays null.
            val title = when (it.title) {
                slug1 -> stringProvider.getString(res1)
                slug2 -> stringProvider.getString(res2)
                else -> it.title?.humanize()
            }
            // Only the heading changes; the paragraphs are carried over as they are.
            FacilityTitleParagraphs(title, it.paragraphs)
        }
}
