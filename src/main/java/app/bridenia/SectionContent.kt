/*
 * Renders one of several fixed pieces of screen chrome as a callable object, so an instance can be
 * passed to any slot that expects a composable lambda with no arguments. The index and the
 * dimension set are fixed at construction. Each composition reads them and draws exactly one
 * branch of the when, taking sizes from the supplied dimensions, colors from the app theme and
 * text from string resources. Indices outside zero to four fall through to a default icon instead
 * of failing.
 */
package app.bridenia

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Dimens
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTheme
import app.theme.TypographyPresets
import com.seltalor.r1smobile.R

/**
 * Small composable pieces of the Trip Preferences screen, chosen by [screenIndex]:
 * icons, a banner, a search bar and a drag handle.
 */
class SectionContent(
    val dimens: Dimens,
    val screenIndex: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each instance draws a single piece, so a caller that needs several pieces builds one
        // instance per index.
        when (screenIndex) {
            // Uses the same painter as the fallback branch, but smaller (spacingMedium) and tinted
            // with the success color.
            0 -> {
                Icon(
                    painter = painterResource(2131231137),
                    contentDescription = stringResource(R.string.alert_icon_description),
                    modifier = Modifier.size(dimens.spacingMedium),
                    tint = AppTheme.colors.success
                )
            }
            // The white tint is meant for a dark or image background, and the icon is sized like
            // the navigation icons.
            1 -> {
                Icon(
                    painter = painterResource(R.drawable.ic_banner_close),
                    contentDescription = stringResource(R.string.alert_icon_description),
                    modifier = Modifier.size(dimens.navigationIconSize),
                    tint = Color.White
                )
            }
            // The strip is a fixed 90 dp tall; the image is cropped to fill it, and the row is
            // drawn over it because later children of a Box are stacked on top.
            2 -> {
                Box(modifier = Modifier.fillMaxWidth().height(90.dp)) {
                    val painter = painterResource(R.drawable.image_placeholder_banner)
                    // The image is decorative, so its contentDescription is null and accessibility
                    // services announce only the label drawn over it.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                    Row(
                        modifier = Modifier.fillMaxSize().padding(horizontal = dimens.spacingSmall),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // White text keeps the label readable on the image; the preset style is
                        // copied only to set size 16 and semibold weight.
                        Text(
                            text = stringResource(R.string.view_on_map),
                            color = Color.White,
                            style = TypographyPresets.styles.titleSmall.copy(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                        )
                    }
                }
            }
            // Looks like a search field but holds no text state and has no click handler here; it
            // only shows an icon and a hint string.
            3 -> {
                Row(
                    modifier = Modifier.fillMaxSize().padding(horizontal = dimens.spacingMedium),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.Search,
                        contentDescription = "Search",
                        modifier = Modifier.size(dimens.spacingLarge),
                        tint = AppTheme.colors.searchText
                    )
                    Spacer(modifier = Modifier.width(dimens.spacingSmall))
                    // With maxLines set to 1, a long hint stays on a single line instead of
                    // growing the row.
                    Text(
                        text = stringResource(R.string.trip_preferences_search_hint),
                        color = AppTheme.colors.searchText,
                        fontSize = 16.sp,
                        maxLines = 1
                    )
                }
            }
            // Draws a 40 by 4 dp rounded bar. The padding comes before the size and background, so
            // the top gap stays outside the colored area and only the 40 by 4 region is filled.
            4 -> {
                Box(
                    modifier = Modifier
                        .padding(top = dimens.spacingMini)
                        .width(40.dp)
                        .height(4.dp)
                        .background(
                            AppTheme.colors.border,
                            RoundedCornerShape(dimens.borderRadiusSmall)
                        )
                )
            }
            else -> {
                // Used for every other index, including negative ones: same drawable as index 0,
                // but at navigation icon size with the theme icon color.
                Icon(
                    painter = painterResource(2131231137),
                    contentDescription = stringResource(R.string.alert_icon_description),
                    modifier = Modifier.size(dimens.navigationIconSize),
                    tint = AppTheme.colors.iconColor
                )
            }
        }
    }
}
