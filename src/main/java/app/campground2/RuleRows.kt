package app.campground2

import androidx.core.text.HtmlCompat
import app.list.SpannedHeader
import app.list.SpannedItem
import app.list.StringHeader
import app.list.StringItem
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.campingAPI
import com.seltalor.r1smobile.api.getConfiguration
import kotlinx.coroutines.flow.firstOrNull

/**
 * Fills the rules tab from the campground: the grid (three columns) shows each rule's name over its value, three
 * rules to a row; the footer shows the cancellation terms and the link to the reservation policies.
 */
internal suspend fun RulesViewModel.loadRuleRows(campgroundId: String) {
    val campground = campingAPI.getCampground(campgroundId).handleErrors { }.firstOrNull()?.campground ?: return
    val rules = campground.facilityRules.orEmpty().filterValues { !it.units.isNullOrEmpty() }
        .map { (name, rule) -> ruleName(name) to "${rule.value ?: ""} ${rule.units}".trim() }
    primaryAdapter.items = rules.chunked(3).flatMap { row ->
        row.map { StringHeader(it.first) } + List(3 - row.size) { StringHeader("") } +
            row.map { StringItem(it.second) } + List(3 - row.size) { StringItem("") }
    }
    val policies = getConfiguration().RULES_RESERVATIONS_POLICIES
    secondaryAdapter.items = listOfNotNull(
        campground.cancellationDescription?.let { SpannedHeader(HtmlCompat.fromHtml("Cancellation policy", 0)) },
        campground.cancellationDescription?.let { SpannedItem(HtmlCompat.fromHtml(it, 0), false) },
        SpannedItem(HtmlCompat.fromHtml("<a href=\"$policies\">Reservation policies</a>", 0), true)
    )
}

/** "maxConsecutiveStay" reads "Max consecutive stay". */
private fun ruleName(key: String): String =
    key.replace(Regex("([a-z])([A-Z])"), "$1 $2").lowercase().replaceFirstChar { it.uppercase() }
