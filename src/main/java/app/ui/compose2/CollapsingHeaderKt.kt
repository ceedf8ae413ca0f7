/*
 * Draws a media page header that shrinks from a tall image area with a title and subtitle down to
 * a compact top bar as a progress value moves from 0 to 1. CollapsingHeader derives its height and
 * every fade from that one value: the image and text panel fade out, a surface-colored layer fades
 * in over them, and the bar title fades in. The back button and the caller's action slot share an
 * icon tint and button background chosen by whether progress is past halfway. Actions built with
 * ActionIconButton or CollapsingAppBarShareFavoriteActions can therefore match the back button.
 * The two further overloads map other call shapes onto the main one and ignore the colors it
 * passes to its slot.
 */
@file:JvmName("CollapsingHeaderKt")

package app.ui.compose2

import com.seltalor.r1smobile.R
import app.carousel.showImagePager
import app.theme.AppTheme

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Height of the top bar row below the status bar padding, and the part of the minimum header
 * height added to the top inset.
 */
val TopBarHeight = 70.dp
val IconSpacing = 20.dp
/**
 * Size of the circular surface in ActionIconButton.
 */
val ActionSize = 36.dp
/**
 * Used by the expanded panel's title and subtitle, while the collapsed bar title uses its own 18sp
 * bold style.
 */
val HeaderTitleTextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
val HeaderSubtitleTextStyle = TextStyle(fontSize = 14.sp)

/**
 * A progress of 0 means fully expanded and 1 means fully collapsed, and values outside that range
 * are clamped. The content slot is laid out at the end of the top bar row. onPageChange goes to
 * the image pager and is not used when images is empty, because a placeholder drawable is shown
 * instead.
 */
@Composable
fun CollapsingHeader(
    modifier: Modifier = Modifier,
    progress: Float,
    images: List<String>,
    title: String,
    subtitle: String,
    onBack: () -> Unit,
    onPageChange: (Int) -> Unit = { },
    content: @Composable RowScope.(contentColor: Color, backgroundColor: Color) -> Unit
) {
    // This is the height used at progress 0, the largest the header gets.
    val collapsedHeight = dimensionResource(R.dimen.media_header_max_height)
    // p is the expanded fraction that fades the image and text panel, and p1 is the collapsed
    // fraction that drives the overlay, the bar title and the button style.
    val p = (1f - progress).coerceIn(0f, 1f)
    val p1 = progress.coerceIn(0f, 1f)
    val minHeight = AppTheme.dimens.topInset + TopBarHeight
 // This is linear interpolation. For example, with minHeight 94dp and collapsedHeight 300dp,
 // progress 0.25 gives 94*0.25 + 300*0.75 = 248.5dp.
 val animatedHeight = minHeight * p1 + (collapsedHeight * (1f - p1))
    // Because p1 is clamped, the interpolation already lies between the two heights, and this
    // coercion holds the result there.
    val headerHeight = animatedHeight.coerceIn(minHeight, collapsedHeight)

    val dark = AppTheme.colors.isDark
    val uiBg = AppTheme.colors.surface

    // Children draw in order: the image column, then the fading overlay, then the bar row on top.
    // This keeps the back button and actions visible at any progress.
    Box(
        modifier = modifier.fillMaxWidth().height(headerHeight),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The weight gives the image whatever height the text panel below it leaves, and the
            // whole area fades out with p.
            Box(modifier = Modifier.weight(1f).fillMaxWidth().graphicsLayer { alpha = p }) {
                if (images.isEmpty()) {
                    Image(
                        painter = painterResource(R.drawable.image_placeholder),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    showImagePager(
                        images = images,
                        modifier = Modifier.fillMaxSize(),
                        onImageSelected = onPageChange
                    )
                }
            }
            // At 1% visibility or below, the panel is left out of composition rather than drawn
            // transparent, which also gives its height to the image.
            if (p > 0.01f) {
                val textPadding = dimensionResource(R.dimen.header_text_padding)
                val textTopPadding = dimensionResource(R.dimen.header_text_top_padding)
                // Each Text also pads itself horizontally by textPadding, so the text sits two
                // paddings in from the panel edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .graphicsLayer { alpha = p }
                        .background(AppTheme.colors.panelBackground)
                        .padding(horizontal = textPadding)
                        .padding(top = textTopPadding),
                ) {
                    // A blank string skips its Text entirely, so an empty title and subtitle leave
                    // only the top padding.
                    if (title.isNotBlank()) {
                        Text(
                            text = title,
                            modifier = Modifier.padding(horizontal = textPadding),
                            color = AppTheme.colors.textPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = HeaderTitleTextStyle
                        )
                    }
                    if (subtitle.isNotBlank()) {
                        Text(
                            text = subtitle,
                            modifier = Modifier.padding(vertical = textPadding).padding(horizontal = textPadding),
                            color = AppTheme.colors.textPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = HeaderSubtitleTextStyle
                        )
                    }
                }
            }
        }
        // Surface color fades in over the image as the header collapses
        Box(modifier = Modifier.fillMaxSize().background(uiBg.copy(alpha = p1)))

        // At exactly 0.5 the buttons still use the on-image look. Above it they switch to a
        // transparent background and the textPrimary tint.
        val isExpanded = p1 <= 0.5f
        val buttonBackground = if (isExpanded) Color.Black.copy(alpha = 0.4f) else Color.Transparent
        val iconTint = if (isExpanded) {
            if (dark) AppTheme.colors.iconOnImageDark else AppTheme.colors.iconOnImage
        } else {
            AppTheme.colors.textPrimary
        }
        // The on-image arrow is used only while expanded in a light theme; in a dark theme the
        // plain arrow differs by tint alone.
        val backIcon = if (isExpanded && !dark) R.drawable.back_arrow_on_image else R.drawable.back_arrow

        // statusBarsPadding comes before the fixed height, so the row's TopBarHeight sits below
        // the status bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(TopBarHeight)
                .align(Alignment.TopStart),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ActionIconButton(
                icon = painterResource(backIcon),
                tint = iconTint,
                background = buttonBackground,
                contentDescription = stringResource(R.string.back),
                modifier = Modifier.padding(start = AppTheme.dimens.screenPadding),
                onClick = onBack
            )
            // The bar shows the same title as the panel, but on one line and fading in with p1. At
            // 1% or below, a weighted Spacer holds its place so the content stays at the end of
            // the row.
            if (p1 > 0.01f) {
                Text(
                    text = title,
                    modifier = Modifier
                        .weight(1f)
                        .graphicsLayer { alpha = p1 }
                        .padding(horizontal = AppTheme.dimens.titlePadding),
                    color = AppTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)
                )
            } else {
                Spacer(modifier = Modifier.weight(1f))
            }
            // The slot receives the back button's tint and background, in the order contentColor,
            // backgroundColor.
            content(iconTint, buttonBackground)
            Spacer(modifier = Modifier.size(4.dp))
        }
    }
}

/**
 * Share and favorite buttons meant for CollapsingHeader's content slot. activeColor is the icon
 * tint and inactiveColor the button background, so passing the slot's two colors in order matches
 * the back button. A favorited item shows the filled heart in red with the favorite label;
 * otherwise it shows the outlined heart with the add label.
 */
@Composable
fun RowScope.CollapsingAppBarShareFavoriteActions(
    onShare: () -> Unit,
    onFavorite: () -> Unit,
    isFavorite: Boolean,
    activeColor: Color,
    inactiveColor: Color
) {
    ActionIconButton(
        icon = painterResource(R.drawable.share_128px),
        tint = activeColor,
        background = inactiveColor,
        contentDescription = stringResource(R.string.share),
        onClick = onShare
    )

    Spacer(modifier = Modifier.size(4.dp))

    ActionIconButton(
        icon = painterResource(if (isFavorite) R.drawable.favorite_128px else R.drawable.favorite_border_128px),
        tint = if (isFavorite) Color.Red else activeColor,
        background = inactiveColor,
        contentDescription = if (isFavorite) stringResource(R.string.favorite) else stringResource(R.string.add_favorite),
        onClick = onFavorite
    )
}


/**
 * Builds a round button in which the Surface supplies the circular shape and background color at
 * ActionSize, and the IconButton inside handles clicks. A caller's modifier is applied before the
 * size. A null contentDescription leaves the icon without a spoken label.
 */
@Composable
@JvmName("ActionIconButton")
fun ActionIconButton(
    icon: Painter,
    tint: Color,
    background: Color,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Surface(
        modifier = modifier.size(ActionSize),
        shape = RoundedCornerShape(50),
        color = background,
    ) {
        IconButton(onClick = onClick) {
            Icon(
                painter = icon,
                contentDescription = contentDescription,
                tint = tint
            )
        }
    }
}

/** The header as the permit page calls it: the fraction is read from its provider, left is the action content. */
@Composable
fun CollapsingHeader(
    modifier: Modifier = Modifier,
    collapseFraction: () -> Float,
    urls: List<String>,
    title: String,
    subtitle: String,
    onGalleryClick: () -> Unit,
    left: @Composable () -> Unit,
) = CollapsingHeader(modifier, collapseFraction(), urls, title, subtitle, onGalleryClick) { _, _ -> left() }

/** The header as the permit details page calls it: [actions] on the right, page changes to [onMultiCaseClick]. */
@Composable
fun CollapsingHeader(
    modifier: Modifier = Modifier,
    collapseProgress: Float,
    imageUrls: List<String>,
    title: String,
    subtitle: String,
    onBack: () -> Any?,
    onMultiCaseClick: (Int) -> Any?,
    actions: @Composable RowScope.() -> Unit,
) = CollapsingHeader(modifier, collapseProgress, imageUrls, title, subtitle, { onBack() }, { onMultiCaseClick(it) }) { _, _ -> actions() }
