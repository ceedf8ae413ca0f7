/*
 * Draws one campground row inside a Column. A fixed-size image sits on the left, and a stack fills
 * the remaining width: an icon caption, an optional badge, the name, the addressA line and
 * optional label and value rows. The image URL is read from a MutableState, so changing its value
 * recomposes the image. Each optional row appears only when its string is present, and addressD is
 * also gated by addressC.
 */
package app.lottery.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.theme.R1SColors
import app.theme.Typography
import coil.compose.AsyncImage
import com.seltalor.r1smobile.R

@Composable
public fun ColumnScope.CampgroundItemCard(
    dimens: Dimens,
    campgroundName: String,
    campgroundImage: MutableState<String>,
    colors: R1SColors,
    addressA: String,
    addressB: String,
    addressC: Boolean,
    addressD: String?,
    addressE: String?,
    addressF: String?,
    addressG: String,
    addressH: Int,
    addressI: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimens.spacingMini)
    ) {
        // The Box and the image share LotteryScreens.imageSize, so the left side keeps the same
        // width before and after the image loads.
        Box(modifier = Modifier.size(LotteryScreens.imageSize)) {
            // same drawable as placeholder and as error image
            AsyncImage(
                model = campgroundImage.value,
                contentDescription = campgroundName,
                modifier = Modifier.size(LotteryScreens.imageSize),
                placeholder = painterResource(R.drawable.image_fallback),
                error = painterResource(R.drawable.image_fallback)
            );
        }
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives this column all the width left after the image and the 8 dp spacer, so
        // long text wraps or ellipsizes instead of pushing the image away.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // SpaceBetween puts the icon caption at the start of the row and the badge at the end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // addressH must be a drawable resource id, since painterResource loads it;
                    // with a null contentDescription, screen readers do not announce the icon.
                    Icon(
                        painter = painterResource(addressH),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = colors.primaryText
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(text = addressI, color = colors.primaryText, style = Typography.caption)
                }
                // The badge shows only for a non-blank addressG, so an empty or whitespace-only
                // string hides it.
                if (addressG.isNotBlank()) {
                    Surface(shape = RoundedCornerShape(4.dp), color = colors.badgeBackground) {
                        Text(text = addressG)
                    }
                }
            }
            // The name and addressA are each capped at two lines and end in an ellipsis when
            // longer.
            Text(
                text = campgroundName,
                color = colors.primaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = Typography.title
            )
            Text(
                text = addressA,
                color = colors.secondaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = Typography.body
            )
            // A blank addressB hides its row. addressD, addressE and addressF are checked only for
            // null, so an empty string still shows a row with an empty value.
            if (addressB.isNotBlank()) {
                LotteryScreens.LabelValueRow(stringResource(2131952130), addressB, colors)
            }
            // A non-null addressD stays hidden while addressC is false.
            if (addressC && addressD != null) {
                LotteryScreens.LabelValueRow(stringResource(2131952698), addressD, colors)
            }
            if (addressE != null) {
                LotteryScreens.LabelValueRow(stringResource(2131951994), addressE, colors)
            }
            if (addressF != null) {
                LotteryScreens.LabelValueRow(stringResource(2131952941), addressF, colors)
            }
        }
    }
}
