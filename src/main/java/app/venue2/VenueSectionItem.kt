/*
 * Renders one venue list item chosen by kind, reading every value from the shared
 * VenueItemUiState. Kinds 0, 2 and 3 draw nothing when their text or flag is empty, yet they still
 * occupy a list slot. Kinds 4 to 6 each pass a localized title, false and the content of
 * VenueSectionBody with index 0, 1 or 2 to expandableSection.
 */
package app.venue2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.theme.LocalDimens
import app.theme.SectionHeaderStyle
import app.theme.defaultDimens
import app.ui2.expandableSection
import app.ui2.venueDetails
import app.ui2.warningMessage
import app.search.ui2.ratingSummary
import com.seltalor.r1smobile.R

// One list item of the venue detail screen: header, venue details, warning, rating, or one of three expandable sections.
class VenueSectionItem(private val uiState: VenueItemUiState, private val kind: Int) {
    val content: @Composable LazyItemScope.() -> Unit = {
        val m = uiState
        when (kind) {
            0 -> {
                if (m.headerText.isNotBlank()) {
                    // The same 10 dp is applied on all four sides of the header text.
                    val padding = 10.dp
                    Text(
                        text = m.headerText,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = padding, vertical = padding),
                        color = LocalAppColors.current.textColor,
                        style = SectionHeaderStyle
                    )
                }
            }
1 -> {
                // Falls back to defaultDimens() when no LocalDimens is provided, so the start
                // padding is always defined.
                val spacing = (LocalDimens.current ?: defaultDimens()).spacingMedium
                venueDetails(m.venue, m.title, Modifier.padding(start = spacing))
            }
2 -> {
                if (m.showWarning) {
                    warningMessage(Modifier)
                }
            }
3 -> {
                if (m.showRating) {
                    // Horizontal padding uses the large spacing and vertical padding the medium
                    // one, each resolved with the same defaultDimens() fallback.
                    val horizontal = (LocalDimens.current ?: defaultDimens()).spacingLarge
                    val vertical = (LocalDimens.current ?: defaultDimens()).spacingMedium
                    ratingSummary(Modifier.padding(horizontal = horizontal, vertical = vertical), m.averageRating, m.reviewCount, m.ratingContentDescription)
                }
            }
4 -> {
                expandableSection(stringResource(R.string.venue_section_overview), Modifier, false, VenueSectionBody(m, 0).content)
            }
5 -> {
                expandableSection(stringResource(R.string.venue_section_site_details), Modifier, false, VenueSectionBody(m, 1).content)
            }
            else -> {
                // Any kind other than 0 to 5 lands here, so kind 6 and any unexpected value both
                // show the need-to-know section.
                expandableSection(stringResource(R.string.venue_section_need_to_know), Modifier, false, VenueSectionBody(m, 2).content)
            }
        }
    }
}
