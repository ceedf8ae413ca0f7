/*
 * Provides three Compose pieces for list-style screens: a centered header with an 80dp avatar
 * above a semibold title, and two 60dp full-width clickable rows that show an optional leading
 * icon, a one-line title and an optional trailing chevron. Each piece reads its sizes from the
 * IconResources.iconLoader composition local and its colors from ThemeProvider.typography when it
 * composes, and takes no style parameters. Every piece ends with a 1dp divider in the border
 * color, so stacked rows come out separated without extra code at the call site.
 */
package app.search.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.settings.items.MenuItem
import app.theme.IconResources
import app.theme.ThemeProvider
import com.seltalor.r1smobile.R

/**
 * Header built from a title and an optional photo URL; the caller's modifier styles only the
 * column, because the trailing divider is emitted outside it.
 */
@Composable
fun EmptyState(
    title: String,
    imageUrl: String?,
    modifier: Modifier = Modifier
) {
    // When the composition local holds null, sizes come from IconResources.loadIcons(); the same
    // fallback is repeated in each function of this file and in FilterActionBar.
    val icons = IconResources.iconLoader.current ?: IconResources.loadIcons()
    val typography = ThemeProvider.typography.current

    // background comes before padding in the chain, so the fill also covers the top and bottom
    // padding area.
    val column = modifier
        .fillMaxWidth()
        .background(typography.background)
        .padding(
            top = icons.spacingLarge,
            bottom = icons.spacingXlarge
        )

    Column(
        modifier = column,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null, empty or whitespace-only URL takes the local-icon branch, so AsyncImage is not
        // called for it.
        if (!imageUrl.isNullOrBlank()) {
            // Remote image, with the local drawable as placeholder and error image
            AsyncImage(
                imageUrl,
                stringResource(R.string.profile_photo_description),
                Modifier.size(80.dp).clip(CircleShape),
                painterResource(R.drawable.ic_profile_avatar),
                painterResource(R.drawable.ic_profile_avatar)
            )
        } else {
            // Unlike the remote image, the fallback icon is tinted with text03 and is not clipped
            // to a circle.
            Icon(
                painter = painterResource(R.drawable.ic_profile_avatar),
                contentDescription = stringResource(R.string.profile_photo_description),
                modifier = Modifier.size(80.dp),
                tint = typography.text03
            )
        }

        // The gap between avatar and title reuses the bottomSheetRadius size value rather than a
        // spacing value.
        Spacer(Modifier.height(icons.bottomSheetRadius))
        Text(
            text = title,
            color = typography.text01,
            style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        )
    }
    // This divider sits after the Column, not inside it, so it becomes a sibling in the caller's
    // layout and gets none of the caller's modifier; in a Column parent it appears below the
    // header, in a Row parent beside it.
    HorizontalDivider(thickness = 1.dp, color = typography.border)
}

@Composable
fun ListItemRow(
    item: MenuItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val icons = IconResources.iconLoader.current ?: IconResources.loadIcons()
    val typography = ThemeProvider.typography.current

    Column(modifier = modifier) {
        // clickable is placed before padding, so the touch target covers the full 60dp row
        // including the horizontal padding, while the content is inset by horizontalPadding.
        val row = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(typography.surface)
            .clickable(onClick = onClick)
            .padding(horizontal = icons.horizontalPadding)

        Row(
            modifier = row,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null description marks the icon as decorative, so accessibility services read only
            // the title text.
            Icon(
                painter = painterResource(item.iconRes),
                contentDescription = null,
                modifier = Modifier.size(icons.checkboxSize),
                tint = typography.text03
            )
            Spacer(Modifier.width(icons.spacingMedium))
            // weight(1f) gives the title all width left after the icons, which keeps the chevron
            // at the end edge; with maxLines = 1 a long title is cut to a single line.
            Text(
                text = stringResource(item.titleRes),
                modifier = Modifier.weight(1.0f),
                color = typography.text01,
                maxLines = 1,
                style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp)
            )
            // hasArrow on the menu item decides whether the chevron and its leading spacer appear.
            if (item.hasArrow) {
                Spacer(Modifier.width(icons.spacingMedium))
                Icon(
                    painter = painterResource(R.drawable.ic_row_chevron),
                    contentDescription = null,
                    modifier = Modifier.size(icons.navigationIconSize),
                    tint = typography.text03
                )
            }
        }
        HorizontalDivider(thickness = 1.dp, color = typography.border)
    }
}

/**
 * Same row layout as ListItemRow but driven by plain parameters; showIcon has no default and
 * follows defaulted parameters, so leaving out showBadge means showIcon must be passed by name.
 * With showBadge at its default the chevron is shown.
 */
@Composable
fun TitledToggleRow(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showBadge: Boolean = true,
    showIcon: Boolean
) {
    val icons = IconResources.iconLoader.current ?: IconResources.loadIcons()
    val typography = ThemeProvider.typography.current

    Column(modifier = modifier) {
        val row = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(typography.surface)
            .clickable(onClick = onClick)
            .padding(horizontal = icons.horizontalPadding)

        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = row
        ) {
            if (showIcon) {
                Icon(
                    painter = painterResource(2131231268),
                    contentDescription = null,
                    modifier = Modifier.size(icons.checkboxSize),
                    tint = typography.text03
                )
                // The spacer lives inside the showIcon branch, so a row without the icon starts
                // its title right at the padding edge.
                Spacer(Modifier.width(icons.spacingMedium))
            }
            Text(
                text = title,
                modifier = Modifier.weight(1.0f),
                color = typography.text01,
                maxLines = 1,
                style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp)
            )
            // showBadge controls only the trailing chevron; no separate badge shape is drawn.
            if (showBadge) {
                Spacer(Modifier.width(icons.spacingMedium))
                Icon(
                    painter = painterResource(R.drawable.ic_row_chevron),
                    contentDescription = null,
                    modifier = Modifier.size(icons.navigationIconSize),
                    tint = typography.text03
                )
            }
        }
        HorizontalDivider(thickness = 1.dp, color = typography.border)
    }
}
