/*
 * Lays out the body of a tree permit card: a cropped preview image, then the name, place and
 * rating stacked below it. The image and the column are emitted straight into the caller's layout,
 * so their order on screen depends on that layout.
 */
package app.lorrovio.landing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import coil.compose.AsyncImage

/** Body of a tree permit card: the preview image, the permit name, its place and its rating. */
@Composable
fun PermitCardDetails(permit: LorroVioCardUiModel, dimens: Dimens) {
    // Scaled to fill the full width at a fixed 130dp height, cropping whatever does not fit.
    AsyncImage(
        model = permit.imageUrl,
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().height(130.dp),
        contentScale = ContentScale.Crop,
    )
    Column(modifier = Modifier.padding(dimens.spacingSmall)) {
        // The permit name wraps to at most two lines and ends in an ellipsis if longer.
        Text(text = permit.title, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
        // The place line is left out when the subtitle is null.
        permit.subtitle?.let { Text(text = it, maxLines = 1, overflow = TextOverflow.Ellipsis) }
        // Shown only when the permit has ratings, so the 0f default never appears. For example, a
        // rating of 4.5 from 12 reviews reads "4.5 (12)".
        if (permit.ratingCount > 0) Text(text = "${permit.rating} (${permit.ratingCount})")
    }
}
