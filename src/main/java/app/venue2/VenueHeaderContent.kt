/*
 * Draws one detail row of the venue screen from a VenueItemSiteDetailRow. Its icon resource goes
 * into a box 50 dp wide and at least 50 dp tall, tinted by the theme, and its html text fills the
 * remaining width. The constructor fixes the color, padding and row data once. The content lambda
 * reads them on each composition.
 */
package app.venue2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.search.ui2.bodyText
import com.seltalor.r1smobile.R

// Row with a colored icon box, a vertical divider and the row's label.
class VenueHeaderContent(
    private val backgroundColor: Color,
    private val item: VenueItemSiteDetailRow,
    private val padding: Dp,
    private val theme: AppColors
) {
    /**
     * minHeight sets both the row's minimum height and the icon box's width, so the box is square
     * whenever the label fits in 50 dp.
     */
    val content: @Composable () -> Unit = {
        val minHeight = 50.dp
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = minHeight),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.width(minHeight).heightIn(min = minHeight).background(backgroundColor, RectangleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(item.iconRes),
                    contentDescription = null,
                    modifier = Modifier.padding(padding).size(26.dp),
                    tint = theme.iconTint
                )
            }
            // The divider also gets heightIn so that it spans at least the 50 dp minimum.
            VerticalDivider(modifier = Modifier.heightIn(min = minHeight), thickness = 1.dp, color = colorResource(R.color.venue_header_divider))
            // weight(1f) gives the label all the width left after the 50 dp box and the 1 dp
            // divider, and the padding is applied inside that share.
            bodyText(Modifier.weight(1f).padding(padding), item.html, fontSize = 13f)
        }
    }
}
