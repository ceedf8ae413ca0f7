/*
 * Turns a SearchResultsCardModel into the body of a result card, returned as a ColumnScope lambda.
 * Calling the function only captures its arguments; the model is read when the lambda composes.
 * The top is a full-width 180 dp box holding the preview image, with an optional availability
 * badge over it. Below it, a padded column shows the title, an optional subtitle, and a row with
 * the rating on the left and the price on the right.
 */
package app.search.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.search.compose.SearchResultsCardModel
import app.theme.Dimens
import app.theme.R1SColors
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Content of a search result card (kind 5): the preview image with the availability badge, then
 * the title, subtitle, rating and price.
 */
fun SearchResultCardLambda(
    dims: Dimens,
    colors: R1SColors,
    context: Context,
    model: SearchResultsCardModel,
    kind: Int,
): @Composable ColumnScope.() -> Unit = {
    Box(Modifier.fillMaxWidth().height(180.dp)) {
        // Crop fills the whole 180 dp box and trims the overflow, so the image leaves no bars. The
        // context passed in is what builds the Coil request.
        AsyncImage(
            model = ImageRequest.Builder(context).data(model.img).build(),
            contentDescription = model.title,
            modifier = Modifier.fillMaxWidth().height(180.dp),
            contentScale = ContentScale.Crop,
        )
        // The badge shows availabilityLabel as given and is absent when it is null. The padding
        // before background sets its gap from the corner; the padding after background is the
        // space inside the rounded fill.
        model.availabilityLabel?.let { label ->
            Text(
                text = label,
                color = colors.cardAvailableLabelTextColor,
                fontSize = 12.sp,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(dims.spacingSmall)
                    .background(colors.cardAvailableLabelBackground, RoundedCornerShape(dims.borderRadiusSmall))
                    .padding(horizontal = dims.spacingSmall, vertical = dims.spacingTiny),
            )
        }
    }
    Column(Modifier.padding(dims.spacingMedium)) {
        // Titles are capped at two lines and end in an ellipsis.
        Text(model.title, color = colors.text01, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
        model.subTitle?.let { Text(it, color = colors.text02, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis) }
        Row(Modifier.fillMaxWidth().padding(top = dims.spacingSmall), verticalAlignment = Alignment.CenterVertically) {
            // The rating is shown only with at least one rating: rating 4.5 with ratingQty 12
            // prints "★ 4.5 (12)".
            if (model.ratingQty > 0) {
                Text("★ %.1f (%d)".format(model.rating, model.ratingQty), color = colors.text02, fontSize = 14.sp, modifier = Modifier.weight(1f))
            } else {
                // This empty weighted Box takes the rating's place, so the price stays at the
                // right end.
                Box(Modifier.weight(1f))
            }
            // The price comes already formatted from the card model, and a null price hides it.
            model.price?.let { Text(it, color = colors.priceText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold) }
        }
    }
}
