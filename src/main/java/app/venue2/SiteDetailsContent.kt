/*
 * Picks one venue section by its integer kind and draws it from VenueItemUiState: plain overview
 * text, a column of icon rows, or an HTML block. The text and HTML sections both take small bottom
 * padding from the theme dimensions.
 */
package app.venue2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.search.ui2.htmlView
import app.theme.IconResources
import app.theme.R1SColors
import app.theme.ThemeProvider
import app.theme.Typography
import app.ui2.infoRow
import androidx.compose.ui.res.dimensionResource
import androidx.compose.foundation.layout.Arrangement
import com.seltalor.r1smobile.R

// Renders one venue section: 0 = overview text, 1 = site detail rows, anything else = need-to-know HTML.
class SiteDetailsContent(private val state: VenueItemUiState, private val kind: Int) {
    @Composable
    operator fun invoke() {
        // Only 0 and 1 match exactly, so any other kind, negatives included, falls through to the
        // HTML section.
        when (kind) {
            0 -> {
                val style = Typography.bodyStyle
                // The overview is wrapped in an AnnotatedString with no spans, so it renders as
                // plain body text.
                androidx.compose.material.Text(
                    text = AnnotatedString(state.overviewPlainText),
                    modifier = Modifier.padding(bottom = IconResources.dimens.spacingSmall),
                    color = (ThemeProvider.colors as R1SColors).text01,
                    style = style
                )
            }

            1 -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.medium_margin_half)),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Rows appear in list order with a fixed gap between them, and an empty list
                    // leaves an empty column.
                    state.siteDetailRows.forEach { infoRow(it) }
                }
            }

            else -> {
                htmlView(
                    modifier = Modifier.padding(bottom = IconResources.dimens.spacingSmall),
                    html = state.needToKnowHtml
                )
            }
        }
    }
}
