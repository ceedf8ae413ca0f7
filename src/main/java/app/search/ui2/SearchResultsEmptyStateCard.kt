/*
 * Builds a clickable card of fixed 325dp height, rounded 6 percent, raised by 1dp, whose body is
 * drawn by SearchResultCardLambda from the theme colours, the dimensions, the current context and
 * the item.
 */
package app.search.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.search.compose.SearchResultsCardModel
import app.search.ui.SearchResultCardLambda
import app.theme.IconResources
import app.theme.ThemeProvider

/** A result card of the results list (image, title, subtitle, rating, price); a tap runs [onClick]. */
@Composable
fun SearchResultsEmptyStateCard(item: SearchResultsCardModel, onClick: () -> Unit, modifier: Modifier) {
    // Colours are read from ThemeProvider, so the card must be composed inside the app theme.
    val colors = ThemeProvider.colors
    // When no dimensions are provided, IconResources.defaultDimens() reads them from the
    // resources.
    val dims = IconResources.dimens ?: IconResources.defaultDimens()
    Card(
        modifier.fillMaxWidth().height(325.dp).clickable { onClick() },
        RoundedCornerShape(6),
        CardDefaults.cardColors(containerColor = colors.surface),
        CardDefaults.cardElevation(defaultElevation = 1.dp),
        content = SearchResultCardLambda(dims, colors, LocalContext.current, item, 5),
    )
}
