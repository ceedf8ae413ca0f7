/*
 * Composes a tour screen section around one tour summary card, reading colours and spacing from
 * AppTheme and loading the image through Coil. key() wraps the whole body, so any state remembered
 * inside header, card or content is discarded and rebuilt when either token changes.
 */
package app.search.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import coil.compose.AsyncImage
import java.util.Locale
import miravan.MiraVanUiModel

/**
 * The tour card: [header], then the card of [model] (image with its availability badge, title, subtitle,
 * description, rating and price), then [content]. It is keyed by the cart tokens, so it is drawn again
 * when the guest or cart token changes.
 */
@Composable
fun MiraVanLayout(
    modifier: Modifier,
    model: MiraVanUiModel,
    guestToken: String?,
    cartToken: String?,
    header: @Composable () -> Unit,
    content: @Composable () -> Unit,
) = key(guestToken, cartToken) {
    val colors = AppTheme.colors
    val dimens = AppTheme.dimens
    Column(modifier.fillMaxWidth()) {
        header()
        Card(
            modifier = Modifier.fillMaxWidth().padding(dimens.spacingSmall),
            colors = CardDefaults.cardColors(containerColor = colors.surface),
        ) {
            // The box and the image are both 125dp tall, so the cropped image fills it and the
            // badge overlays its top-left corner.
            Box(Modifier.fillMaxWidth().height(125.dp)) {
                AsyncImage(model = model.imageUrl, contentDescription = model.title, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxWidth().height(125.dp))
                // No badge is drawn when availability is null; uppercase(Locale.ROOT) keeps the
                // case mapping the same on every device locale, so "available" becomes
                // "AVAILABLE".
                model.availability?.let {
                    Text(it.uppercase(Locale.ROOT), color = colors.link, modifier = Modifier.align(Alignment.TopStart).padding(dimens.spacingMiniX))
                }
            }
            Column(Modifier.padding(dimens.spacingSmall)) {
                Text(model.title, color = colors.text01, fontWeight = FontWeight.Bold)
                // A null subtitle, description or price is skipped without leaving a gap.
                model.subtitle?.let { Text(it, color = colors.text02) }
                model.description?.let { Text(it, color = colors.text02) }
                // The rating line appears only with at least one rating: rating 4.5 with count 12
                // shows "4.5 (12)", and a count of 0 hides it whatever the rating.
                if (model.ratingCount > 0) Text("${model.rating} (${model.ratingCount})", color = colors.text02)
                model.price?.let { Text(it, color = colors.text01) }
            }
        }
        content()
    }
}
