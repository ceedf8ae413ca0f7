/*
 * Gathers a permit's search record, favorite flag, alerts, details and header images, turns them
 * into HTML sections, and writes one result into the view model's state flow. load starts the
 * image request on the given scope so it runs alongside the search, then makes the remaining
 * requests one after another, each taking the first emission of a flow passed through
 * handleErrors. If the search has no results or the permit comes back null, it writes a failure
 * state holding whatever was already gathered and returns. Otherwise it fills three lists of
 * expandable groups in a fixed order, builds collapsed and full description HTML, and publishes
 * everything in a single update.
 */
package app.permit.ui

import app.cart.ErrorLogCallback
import app.venue2.ViewModelErrorLogger
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.communicationsAPI
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.favoriteAPI
import com.seltalor.r1smobile.api.permitAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.formatBreakLine
import com.seltalor.r1smobile.utilities.formatPhoneToLinks
import com.seltalor.r1smobile.utilities.formatPhoneNumber
import com.seltalor.r1smobile.utilities.numbers
import com.seltalor.r1smobile.utilities.removeExtraLines
import com.seltalor.r1smobile.utilities.takeHtml
import com.seltalor.r1smobile.utilities.titleCased
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Loads and formats all permit detail content.
 */
internal class PermitDetailLoader(
    private val entityId: String,
    private val viewModel: PermitDetailsViewModel,
) {

    /**
     * Each path that returns normally ends in exactly one uiStateFlow update that sets
     * isRefreshing to false. Only the search and lottery calls are wrapped in runCatching, so
     * exceptions from the favorite, alert and permit requests reach the caller. The scope is used
     * only for the image request, so it must stay active until that request is awaited below.
     */
    suspend fun load(scope: CoroutineScope) {
        val uiStateFlow = viewModel._uiState
        val sp          = viewModel.stringProvider
        val entityId    = this.entityId

        // The image request runs on the caller's scope while this coroutine waits for the search,
        // so the two network waits overlap.
        val imagesDeferred = scope.async {
            viewModel.loadImageUrls(entityId)
        }

        // runCatching turns any exception from the search into null, which the check below handles
        // the same way as an empty result.
        val searchResult = runCatching {
            SearchRequestData().apply {
                fq = listOf("entity_id:$entityId")
            }.let { searchAPI.search(it, true).handleErrors(ErrorLogCallback(12)).first() }
        }.getOrNull()

        // Awaiting before the emptiness check means even the failure state carries the header
        // images.
        val headerImageUrls = imagesDeferred.await()

        // A null result, a null results list and an empty list all lead here. copy keeps every
        // other field of the current state unchanged.
        if (searchResult == null || searchResult.results.isNullOrEmpty()) {
            uiStateFlow.update { it.copy(
                isRefreshing   = false,
                loadFailed     = true,
                headerImageUrls = headerImageUrls,
            )}
            return
        }

        // The list is non-null and non-empty after the check above, and only its first entry is
        // used.
        val item = searchResult.results!![0]

        // The favorite lookup's entity type depends on isVehiclePermit, so vehicle permits and
        // other permits are looked up under different types.
        val favType = if (item.isVehiclePermit) "vehiclepermit" else "permit"
        val isFavorite = favoriteAPI.isFavorite(
            Favorite(entityId = entityId, entityType = favType)
        ).handleErrors(ErrorLogCallback(13)).first()

        // Alerts are requested with the permit's asset type.
        val permitTypeForAlerts = if (item.isVehiclePermit) "Vehicle Permit" else "Permit"
        // A null alerts list becomes an empty list, so the count is 0 and the banner stays hidden.
        val alerts = communicationsAPI.getAlerts(entityId, permitTypeForAlerts)
            .handleErrors(ErrorLogCallback(14)).first().alerts ?: emptyList()
        val alertCount = alerts.size
        val showAlertBanner = alertCount > 0
        // The count comes from a list size, so the first branch is reached only at 0. For example,
        // 1 gives the singular sentence and 3 gives "There are 3 alerts for this location."
        val alertBannerText = when {
            alertCount <= 0 -> ""
            alertCount == 1 -> "Alert - There is 1 alert for this location."
            else            -> "Alert - There are $alertCount alerts for this location."
        }

        // A null permit still publishes the search item, favorite flag and alerts gathered so far,
        // together with loadFailed.
        val permit = permitAPI.getPermit(entityId).handleErrors(ErrorLogCallback(15)).first()
            ?: run {
                uiStateFlow.update { it.copy(
                    isRefreshing    = false,
                    loadFailed      = true,
                    searchResultItem = item,
                    headerImageUrls = headerImageUrls,
                    isFavorite      = isFavorite,
                    alertBannerVisible = showAlertBanner,
                    alertBannerText = alertBannerText,
                    alerts          = alerts,
                )}
                return
            }

        // Lottery data is fetched but not used here; failures are ignored.
        val lotteryResponse = runCatching {
            permitAPI.getPermitLotteries(entityId).handleErrors(ViewModelErrorLogger(18)).first()
        }.getOrNull()


        // sec1 becomes seasonAndBookingGroups, sec2 becomes feeGroups and sec3 becomes
        // informationGroups. Within each list, entries follow the order of the add calls below.
        val sec1 = mutableListOf<PermitDetailExpandableData>()
        val sec2 = mutableListOf<PermitDetailExpandableData>()
        val sec3 = mutableListOf<PermitDetailExpandableData>()

        // Season information is the first information group and uses the permit_description title.
        // A missing key, a null value and an empty string all add nothing.
        permit.description?.let { desc ->
            if (desc.containsKey("season_information")) {
                desc["season_information"]?.takeIf { it.isNotEmpty() }?.let {
                    sec3.add(PermitDetailExpandableData(sp.getString(R.string.permit_description), removeExtraLines(it)))
                }
            }
        }

        permit.importantDates?.takeIf { it.isNotEmpty() }?.let { dates ->
            val html = buildString {
                append("<ul>")
                dates.forEach { d ->
                    val end = d.endDate?.let { if (it.isNotBlank()) "-${d.endDate}" else "" } ?: ""
                    append("<li>\u00a0\u00a0<b>")
                    append(d.startDate)
                    append(end)
                    append("</b><p>")
                    append(d.description)
                    append("</p></li>")
                }
                append("</ul>")
            }
            sec1.add(PermitDetailExpandableData(sp.getString(R.string.important_dates), html))
        }

        // Description keys are matched exactly as written, including case and spaces, so
        // "Facilities" and "facilities" are different keys.
        permit.description?.let { desc ->
            if (desc.containsKey("quota_details")) {
                desc["quota_details"]?.takeIf { it.isNotEmpty() }?.let {
                    sec3.add(PermitDetailExpandableData(sp.getString(R.string.quota_details), removeExtraLines(it)))
                }
            }
            if (desc.containsKey("Facilities")) {
                desc["Facilities"]?.takeIf { it.isNotEmpty() }?.let {
                    sec3.add(PermitDetailExpandableData(sp.getString(R.string.facilities), removeExtraLines(it)))
                }
            }
            if (desc.containsKey("Natural Features")) {
                desc["Natural Features"]?.takeIf { it.isNotEmpty() }?.let {
                    sec3.add(PermitDetailExpandableData(sp.getString(R.string.natural_features), removeExtraLines(it)))
                }
            }
            if (desc.containsKey("Recreation")) {
                desc["Recreation"]?.takeIf { it.isNotEmpty() }?.let {
                    sec3.add(PermitDetailExpandableData(sp.getString(R.string.tab_title_recreation), removeExtraLines(it)))
                }
            }
        }

        // The section is dropped when the list is null, empty, or holds no non-blank name. Inside
        // the loop, entries are skipped only when their name is null.
        permit.activities?.takeIf { it.isNotEmpty() }
            ?.takeIf { acts -> acts.any { !it.activityName.isNullOrBlank() } }?.let { acts ->
            val html = buildString {
                append("<ul>")
                acts.forEach { a ->
                    a.activityName?.let { append("<li>\u00a0\u00a0${it.titleCased()}</li>") }
                }
                append("</ul>")
            }
            sec3.add(PermitDetailExpandableData(sp.getString(R.string.activities), html))
        }

        permit.amenities?.takeIf { it.isNotEmpty() }?.let { ame ->
            val html = buildString {
                append("<ul>")
                // Values are written in the map's key iteration order, and null values are
                // skipped.
                ame.keys.forEach { k -> ame[k]?.let { append("<li>\u00a0\u00a0$it</li>") } }
                append("</ul>")
            }
            sec3.add(PermitDetailExpandableData(sp.getString(R.string.amenities), html))
        }

        permit.description?.let { desc ->
            if (desc.containsKey("Nearby Attractions")) {
                desc["Nearby Attractions"]?.takeIf { it.isNotEmpty() }?.let {
                    sec3.add(PermitDetailExpandableData(sp.getString(R.string.tab_title_nearby_attractions), removeExtraLines(it)))
                }
            }
        }

        // Unlike the other description keys, this one has no emptiness check, so an empty string
        // still adds a Key information group.
        permit.description?.get("need_to_know_permit")?.let {
            sec3.add(PermitDetailExpandableData(sp.getString(R.string.key_information), removeExtraLines(it)))
        }

        // Fee, cancellation, no-show and discount texts go into the fee groups in that order, each
        // skipped when missing or empty.
        permit.description?.let { desc ->
            if (desc.containsKey("fee_policy")) {
                desc["fee_policy"]?.takeIf { it.isNotEmpty() }?.let {
                    sec2.add(PermitDetailExpandableData(sp.getString(R.string.fee_policy), removeExtraLines(it)))
                }
            }
            if (desc.containsKey("cancellation_policy")) {
                desc["cancellation_policy"]?.takeIf { it.isNotEmpty() }?.let {
                    sec2.add(PermitDetailExpandableData(sp.getString(R.string.cancellation_policy), removeExtraLines(it)))
                }
            }
            if (desc.containsKey("no_show_policy")) {
                desc["no_show_policy"]?.takeIf { it.isNotEmpty() }?.let {
                    sec2.add(PermitDetailExpandableData(sp.getString(R.string.shared_no_show_policy), removeExtraLines(it)))
                }
            }
            if (desc.containsKey("discounts")) {
                desc["discounts"]?.takeIf { it.isNotEmpty() }?.let {
                    sec2.add(PermitDetailExpandableData(sp.getString(R.string.discounts), removeExtraLines(it)))
                }
            }
        }

        // A directions group is added when the directions key holds any non-null value, including
        // a blank one, or when both coordinates exist. For example, no directions with latitude
        // 40.1 and longitude -105.2 gives empty text with those coordinates. A missing coordinate
        // is sent as 0.0.
        val directions = permit.description?.get("driving_directions")
        val hasCoordinates = permit.latitude != null && permit.longitude != null
        if (directions != null || hasCoordinates) {
            val dirText = if (!directions.isNullOrBlank()) {
                "<p><b>" + sp.getString(R.string.getting_there) + "</b></p>" + directions
            } else {
                ""
            }
            sec3.add(
                PermitDetailExpandableData(
                    name = sp.getString(R.string.driving_directions),
                    value = dirText,
                    latitude = permit.latitude ?: 0.0,
                    longitude = permit.longitude ?: 0.0,
                )
            )
        }

        // Contact Information -- mailing address + phone with links and formatting.
        val hasContactInfo = !permit.phone.isNullOrEmpty() ||
            (permit.addresses != null && permit.addresses!!.isNotEmpty())

        // Only the first address is used. Each part is written only when it is non-empty, city and
        // state are each followed by ", ", and the zip code is followed by two line breaks before
        // the phone block.
        if (hasContactInfo) {
            val contactHtml = buildString {
                if (permit.addresses != null && permit.addresses!!.isNotEmpty()) {
                    append("<b>Mailing Address</b><br/>")
                    val addr = permit.addresses!![0]
                    if (!addr.address1.isNullOrEmpty()) {
                        append(addr.address1!!.trim()).append("<br/>")
                    }
                    if (!addr.address2.isNullOrEmpty()) {
                        append(addr.address2)
                        append("<br/>")
                    }
                    if (!addr.city.isNullOrEmpty()) {
                        append(addr.city).append(", ")
                    }
                    if (!addr.state.isNullOrEmpty()) {
                        append(addr.state).append(", ")
                    }
                    if (!addr.zipCode.isNullOrEmpty()) {
                        append(addr.zipCode).append("<br/><br/>")
                    }
                }

                val phone = permit.phone?.takeIf { it.isNotBlank() }
                if (phone != null) {
                    append("<b>Phone Number</b><br/>")
                    // The href is built from the digits only. "555-123-4567" gives 10 digits and
                    // "tel:+15551234567". "1 555 123 4567" gives "tel:+15551234567". Any other
                    // length just gets "+". No digits at all means the number is shown without a
                    // link.
                    val digits = numbers(phone)
                    val telHref: String? = when {
                        digits.isEmpty() -> null
                        digits.length == 10 -> "tel:+1$digits"
                        digits.length == 11 && digits.startsWith("1") -> "tel:+$digits"
                        else -> "tel:+$digits"
                    }
                    // The display falls back to the raw phone string when formatting yields empty
                    // text, and it is HTML-escaped before insertion.
                    val display = phone.formatPhoneNumber().ifEmpty { phone }
                    val escapedDisplay = PermitDetailsViewModel.escapeHtml(display)
                    if (telHref != null) {
                        // Replacing quotes keeps the href inside its double-quoted attribute.
                        val safeHref = telHref.replace("\"", "&quot;")
                        append(
                            "<a href=\"" + safeHref + "\">" + escapedDisplay + "</a>"
                        )
                    } else {
                        append(escapedDisplay)
                    }
                }
            }
            sec3.add(PermitDetailExpandableData(sp.getString(R.string.contact_information), contactHtml))
        }

        permit.links?.takeIf { it.isNotEmpty() }?.let { links ->
            val html = buildString {
                append("<ul>")
                links.forEach { l ->
                    // Prefix URLs that have no scheme with https.
                    val rawUrl   = l.url?.trim() ?: ""
                    val linkText = l.description ?: ""
                    // Links with an empty or whitespace-only URL write nothing and are skipped.
                    if (rawUrl.isEmpty()) return@forEach
                    val urlForHref = rawUrl.trim().let { u ->
                        when {
                            u.isEmpty() -> u
                            u.startsWith("http://", ignoreCase = true) -> u
                            u.startsWith("https://", ignoreCase = true) -> u
                            u.startsWith("mailto:", ignoreCase = true) -> u
                            u.startsWith("tel:", ignoreCase = true) -> u
                            u.startsWith("//") -> "https:$u"
                            else -> "https://$u"
                        }
                    }
                    // HTML-escape the link text and the shown URL.
                    val escapedText = PermitDetailsViewModel.escapeHtml(linkText)
                    // Escape href for valid HTML attribute (contains & etc.)
                    val hrefSafe = urlForHref.replace("&", "&amp;").replace("\"", "&quot;")
                    // The visible link text is the escaped raw URL as entered, not the normalized
                    // href.
                    val escapedUrl = PermitDetailsViewModel.escapeHtml(rawUrl)
                    // When the description is empty, the item holds only the linked URL, with no
                    // bold heading.
                    if (escapedText.isNotEmpty()) {
                        append("<li>\u00a0\u00a0<b>" + escapedText + "</b><p><a href=\"" + hrefSafe + "\">")
                        append(escapedUrl)
                        append("</a></p></li>")
                    } else {
                        append("<li>\u00a0\u00a0<p><a href=\"" + hrefSafe + "\">" + escapedUrl + "</a></p></li>")
                    }
                }
                append("</ul>")
            }
            // Only add the Links section when at least one link was written.
            if (html.length > "<ul></ul>".length) {
                // When every link was skipped, html is exactly the 9-character "<ul></ul>", which
                // fails the length test above.
                sec3.add(PermitDetailExpandableData(sp.getString(R.string.permit_links), html))
            }
        }

        // Overview (description)
        val descRaw = permit.description?.get("description")
        // Line breaks are formatted before the length check, so the 300 limit counts the formatted
        // HTML and not the raw text.
        val descHtml = descRaw?.let { formatBreakLine(it) } ?: ""
        // The overview is cut to at most the first 300 characters of the formatted HTML, never
        // inside a tag or entity, and " ..." is appended. A 450-character description shows up to
        // 300 characters and the flag is true. The full text is kept separately, passed through
        // removeExtraLines.
        val isDescTrunc = descHtml.length > 300
        val overviewHtml = if (isDescTrunc) descHtml.takeHtml(300) + " ..." else descHtml
        val descHtmlFull = removeExtraLines(descHtml)

        // Check if this permit is in the unavailable list
        val isBookingUnavailable = configuration.UNAVALIABLE_PERMITS.contains(entityId)

        // The success update sets loadFailed to false and replaces all detail fields at once.
        // screenSubName and toolbarSubtitle both come from getSubLabelText. The main name comes
        // from the search item, and the toolbar title comes from the permit's name in title case.
        // isBookingUnavailable is true only when the entity id is listed in
        // configuration.UNAVALIABLE_PERMITS.
        uiStateFlow.update { it.copy(
            permitId             = entityId,
            isRefreshing         = false,
            loadFailed           = false,
            permit               = permit,
            searchResultItem     = item,
            headerImageUrls      = headerImageUrls,
            isFavorite           = isFavorite,
            alertBannerVisible   = showAlertBanner,
            alertBannerText      = alertBannerText,
            alerts               = alerts,
            seasonAndBookingGroups = sec1,
            feeGroups            = sec2,
            informationGroups    = sec3,
            screenMainName       = item.name ?: "",
            screenSubName        = item.getSubLabelText(),
            toolbarSubtitle      = item.getSubLabelText(),
            toolbarTitle         = permit.name?.titleCased() ?: "",
            descriptionHtmlCollapsed = overviewHtml,
            descriptionHtmlFull  = descHtmlFull,
            descriptionIsLong    = isDescTrunc,
            isBookingUnavailable         = isBookingUnavailable,
        )}
    }
}
