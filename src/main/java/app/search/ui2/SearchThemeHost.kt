/*
 * Shows one search result as a fixed-height clickable card. It gathers the theme colors, the icon
 * dimensions and the Android context, and passes them with the model to SearchResultCardLambda,
 * which supplies the card's content. Any tap on the card calls dispatch.
 */
package app.search.ui2

import android.content.Context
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
import payment.DispatchLambda
import app.theme.R1SColors
import app.theme.Dimens
import app.theme.ThemeProvider
import app.theme.IconResources
import app.search.ui.SearchResultCardLambda

@Composable
fun SearchThemeHost(
    model: SearchResultsCardModel,
    dispatch: DispatchLambda,
    modifier: Modifier,
) {
    val colors: R1SColors = ThemeProvider.colors
    // When IconResources.dimens is null, the default dimensions are used instead.
    val dims: Dimens = IconResources.dimens ?: IconResources.defaultDimens()
    val context: Context = LocalContext.current
    // The caller's modifier is extended here, so its own modifiers apply before the width, height
    // and click handler.
    Card(
        modifier.fillMaxWidth().height(325.dp).clickable { dispatch() },
        RoundedCornerShape(6),
        CardDefaults.cardColors(containerColor = colors.surface),
        CardDefaults.cardElevation(defaultElevation = 1.dp),
        content = SearchResultCardLambda(dims, colors, context, model, 5),
    )
}
