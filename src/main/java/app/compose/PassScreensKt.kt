/*
 * Builds the pass details screen: a header that shrinks from a full image panel to a toolbar as
 * the list scrolls, a tab row pinned below it, and the card, intro and help sections shown in the
 * list. PassDetailsScreen owns the scroll state. A remembered Animatable holds the header offset
 * in pixels, and the nested-scroll connection is given that Animatable. A derived collapse
 * fraction is built from the same Animatable and the sheet height. The offset sets the visible
 * header height, which positions the tab row and is passed to the list content; the fraction
 * drives CollapsibleHeader and is reported to the caller. The other composables hold no state, and
 * get expansion and clicks as values and callbacks.
 */
package app.compose

import com.seltalor.r1smobile.R

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import app.ui.compose2.ActionIconButton as RoundIconButton
import app.compose2.AlertLevel
import app.search.ui2.AppTheme
import app.pass.PassLambdas
import app.theme.AppFonts
import app.theme.LocalDimens
import app.theme.ThemeProvider
import app.theme.Typography
import app.theme.defaultDimens
import app.ui2.DimenResources
import app.ui2.InlineBanner
import app.ui2.NestedScrollColumn
import app.ui2.PainterResources
import app.ui2.StringResources
import coil.compose.AsyncImage
import coil.request.ImageRequest
import android.content.Context
import android.widget.TextView
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Full height of the expanded header. PassDetailsScreen converts it to pixels as the span the
 * header offset is measured against, and CollapsibleHeader uses it as the upper bound of its
 * height.
 */
val maxSheetHeight = 260.dp
/**
 * Height of the toolbar row that stays visible once collapsed. Both header height calculations add
 * the status bar height to it, so the collapsed header always clears the status bar.
 */
val collapsedHeight = 70.dp

/**
 * Shows HTML in a platform TextView, with separate text and link colours. The factory creates the
 * view once, and the update callback runs again on recomposition, so a new maxLines or new colours
 * restyle the same view. Each colour is passed as its packed Color.value bits converted to Long.
 */
@Composable
fun WebPage(html: String, maxLines: Int, modifier: Modifier = Modifier) {
    // Blank or whitespace-only HTML emits nothing, so no view is created and no space is taken.
    if (html.isBlank()) return

    val textColor = ThemeProvider.typography.current.text01
    val linkColor = ThemeProvider.typography.current.link

    AndroidView(
        factory = PassLambdas(2) as (Context) -> TextView,
        modifier = modifier.fillMaxWidth(),
        update = HtmlTextView(maxLines, textColor.value.toLong(), linkColor.value.toLong(), html)
    )
}

/**
 * Intro block above the pass list. isExpanded comes from the caller, and tapping the read-more row
 * only calls onReadMoreToggle, so the caller must flip the flag before the text, chevron and label
 * change.
 */
@Composable
fun PassInfoCard(
    isExpanded: Boolean,
    onReadMoreToggle: () -> Unit,
    onOpenWhichPass: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = StringResources.get(R.string.pass_experience_title),
            color = ThemeProvider.typography.current.text01,
            style = Typography.headlineStyle
        )
        Text(
            text = StringResources.get(R.string.pass_header_info),
            modifier = Modifier
                .padding(top = 16.dp)
                .clickable(onClick = onOpenWhichPass),
            color = ThemeProvider.typography.current.link,
            style = Typography.linkStyle
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Collapsed, the learn-more text is cut to 3 lines; expanded, Int.MAX_VALUE lifts the
        // limit so the whole text shows.
        WebPage(
            html = StringResources.get(R.string.pass_learn_more),
            maxLines = if (isExpanded) Int.MAX_VALUE else 3
        )
        // Chevron and label form one clickable row, so a tap on either toggles. Expanded shows an
        // up chevron with read-less, otherwise a down chevron with read-more.
        Row(
            modifier = Modifier
                .padding(top = 8.dp)
                .clickable(onClick = onReadMoreToggle),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = PainterResources.get(if (isExpanded) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down),
                contentDescription = null,
                tint = ThemeProvider.typography.current.link
            )
            Text(
                text = StringResources.get(if (isExpanded) R.string.read_less else R.string.read_more),
                color = ThemeProvider.typography.current.link,
                style = Typography.labelStyle
            )
        }
        Text(
            text = StringResources.get(R.string.pass_experience_cta),
            modifier = Modifier.padding(top = 16.dp),
            color = ThemeProvider.typography.current.text01,
            style = Typography.captionStyle
        )
    }
}

/**
 * Card for one pass. Corner radius, paddings and spacings come from dimension resources, and the
 * body is built by CardContent from the item and both click callbacks.
 */
@Composable
fun PassCard(
    item: BelbenorPassItemUi,
    onClick: DeferredCallback,
    onSecondaryClick: DeferredCallback
) {
    val cornerRadius = DimenResources.get(R.dimen.card_corner_radius)
    val horizontalPadding = DimenResources.get(R.dimen.spacing_medium)
    val contentPadding = DimenResources.get(R.dimen.card_content_padding)
    val itemSpacing = DimenResources.get(R.dimen.card_item_spacing)
    // Same resource as horizontalPadding, so gaps between sections match the card's side inset.
    val sectionSpacing = DimenResources.get(R.dimen.spacing_medium)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = DimenResources.get(R.dimen.spacing_card_vertical)),
        shape = RoundedCornerShape(cornerRadius),
        colors = CardDefaults.cardColors(containerColor = ThemeProvider.typography.current.ui02),
        border = BorderStroke(1.dp, ThemeProvider.typography.current.border)
    ) {
        // The lambda returned by CardContent is invoked directly in the Card's column scope, with
        // the current composer and 0 as its last argument.
        CardContent(item, onClick, contentPadding, sectionSpacing, itemSpacing, onSecondaryClick).invoke(this, currentComposer, 0)
    }
}

/**
 * Header that blends from a large image panel to a plain toolbar. Three layers stack in the Box:
 * the image with its large title, a ui02 overlay whose alpha follows the fraction, and the toolbar
 * row with the back button and a small title.
 */
@Composable
fun CollapsibleHeader(
    fraction: Float,
    onBack: () -> Unit
) {
    // fraction: 0f (expanded) to 1f (collapsed)
    val collapseProgress = (1f - fraction).coerceIn(0f, 1f)
    val expandProgress = fraction.coerceIn(0f, 1f)
    val collapsedTotalHeight = AppTheme.dimens.statusBarHeight + collapsedHeight
    // Linear blend between the two heights, clamped to them. With a 24dp status bar the collapsed
    // total is 94dp. At fraction 0.5 the height is 94×0.5 + 0.5×260 = 177dp; at 0 it is 260dp and
    // at 1 it is 94dp.
    val headerHeight = (collapsedTotalHeight * expandProgress + (1f - expandProgress) * maxSheetHeight)
        .coerceIn(collapsedTotalHeight, maxSheetHeight)
    // While the header image is still mostly visible, the back button sits on a dark translucent circle
    val isOverImage = expandProgress <= 0.5f
    val buttonBackground = if (isOverImage) Color.Black.copy(alpha = 0.4f) else Color.Transparent
    val iconTint = if (isOverImage) Color.White else AppTheme.colors.text01
    // Past the half-way point the button loses its dark circle, takes the theme text colour and
    // shows a close icon instead of a back arrow. The handler is onBack in both cases.
    val iconRes = if (isOverImage) R.drawable.ic_arrow_back_24 else R.drawable.ic_close_24

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(headerHeight)
    ) {
        // The image layer's graphics layer is given collapseProgress, which falls from 1 at
        // fraction 0 to 0 at fraction 1.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(GraphicsLayerAction(0, collapseProgress) as GraphicsLayerScope.() -> Unit)
        ) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(R.drawable.pass_header_image)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
            // Fixed translucent black layer between the image and the large white title.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0x66000000)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = StringResources.get(R.string.pass_screen_title),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Normal, fontFamily = AppFonts.fontFamily)
                )
            }
        }
        // Overlay whose alpha equals the fraction. It is clear at 0 and an opaque ui02 at 1, which
        // hides the image and its title completely.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.ui02.copy(alpha = expandProgress))
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(collapsedHeight)
                .align(Alignment.TopStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RoundIconButton(
                PainterResources.get(iconRes),
                iconTint,
                buttonBackground,
                StringResources.get(R.string.cd_back),
                Modifier.padding(start = AppTheme.dimens.iconPadding),
                onBack
            )
            // The small title appears only once the fraction passes 0.01. Below that, a weighted
            // Spacer takes its place so the trailing 4dp spacer still sits at the row's end.
            if (expandProgress > 0.01f) {
                Text(
                    text = StringResources.get(R.string.pass_screen_title),
                    modifier = Modifier
                        .weight(1f)
                        .graphicsLayer(GraphicsLayerAction(1, expandProgress) as GraphicsLayerScope.() -> Unit)
                        .padding(horizontal = AppTheme.dimens.titlePadding),
                    color = AppTheme.colors.text01,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Normal, fontFamily = AppFonts.fontFamily)
                )
            } else {
                Spacer(modifier = Modifier.weight(1f))
            }
            Spacer(modifier = Modifier.size(4.dp))
        }
    }
}

/**
 * Screen root. Nested scroll events from the list go to FlingScrollConnection, which holds the
 * header offset Animatable. On each recomposition, the visible header height and the tab row
 * position are recomputed from that offset, and the header from the derived fraction.
 */
@Composable
fun PassDetailsScreen(
    uiState: PassLandingNewUiState,
    onBack: () -> Unit,
    onSelectTab: (Int) -> Unit,
    onReadMoreToggle: () -> Unit,
    onPassLearnMore: (BelbenorPassItemUi) -> Unit,
    onPassAddToCart: (BelbenorPassItemUi) -> Unit,
    onOpenWhichPass: () -> Unit,
    onOpenTalvaNex: () -> Unit,
    onCollapsedStateChanged: (Float) -> Unit
) {
    // Pixel span the header offset is measured against. At density 3 it is 780px.
    val maxHeightPx = with(LocalDensity.current) { maxSheetHeight.toPx() }
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    val headerOffset = remember { Animatable(0f) }
    // scrollConnection and collapseFraction are remembered without keys. They therefore keep the
    // first headerOffset, maxHeightPx and scope for the life of this composition.
    val scrollConnection = remember { FlingScrollConnection(headerOffset, maxHeightPx, scope) }
    val collapseFraction = remember { derivedStateOf(CollapseFraction(headerOffset, maxHeightPx, 0)) }
    // Header height left after the offset, in dp. Offset 0 gives 260dp, and any offset at or past
    // maxHeightPx gives 0 before the next clamp.
    val visibleHeight = with(density) { (maxHeightPx - headerOffset.value).coerceAtLeast(0f).toDp() }
    // Never below status bar plus toolbar height. The dimens fall back to defaultDimens() when
    // LocalDimens is null.
    val headerHeight = visibleHeight.coerceAtLeast(
        (LocalDimens.current ?: defaultDimens()).statusBarHeight + collapsedHeight
    )

    // Keyed on the fraction value, so the effect restarts and reports to the caller each time the
    // fraction changes.
    LaunchedEffect(collapseFraction.value) {
        onCollapsedStateChanged(collapseFraction.value)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeProvider.typography.current.ui02)
    ) {
        // The list content gets the current header height and 48dp as raw dp floats, along with
        // the intro, card and link callbacks.
        NestedScrollColumn(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(scrollConnection),
            contentPadding = PaddingValues(bottom = 16.dp),
            content = PassListContent(
                uiState,
                headerHeight.value,
                48.dp.value,
                onReadMoreToggle,
                onOpenWhichPass,
                onPassLearnMore,
                onPassAddToCart,
                onOpenTalvaNex
            )
        )
        // zIndex 1f draws the tab row above both the list and the header. Its top padding equals
        // headerHeight, which keeps it directly under the header as the header shrinks. The
        // selected index is the ordinal of selectedTab, so PassTabs must emit tabs in that enum's
        // order.
        TabRow(
            selectedTabIndex = uiState.selectedTab.ordinal,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = headerHeight)
                .background(ThemeProvider.typography.current.ui02)
                .zIndex(1f)
        ) {
            PassTabs(uiState, onSelectTab)
        }
        // The header is declared last, so it draws above the list but below the raised tab row.
        CollapsibleHeader(
            fraction = collapseFraction.value,
            onBack = onBack
        )
    }
}

/**
 * Help block with a title, an info banner, contact lines and an outlined button row. Every inset
 * comes from dimension resources except the 40dp gap above the phone line and the 48dp button
 * height.
 */
@Composable
fun PassHelpSection(onLearnMore: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.ui02)
            .padding(bottom = DimenResources.get(R.dimen.spacing_large))
    ) {
        Text(
            text = StringResources.get(R.string.passes_help_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = DimenResources.get(R.dimen.spacing_large),
                    top = DimenResources.get(R.dimen.spacing_large),
                    end = DimenResources.get(R.dimen.spacing_large)
                ),
            color = AppTheme.colors.text01,
            style = TextStyle(
                fontSize = DimenResources.get(R.dimen.text_size_title).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.fontFamily
            )
        )
        InlineBanner(
            StringResources.get(R.string.passes_help_learn_more),
            AlertLevel.INFO,
            Modifier
                .fillMaxWidth()
                .padding(
                    start = DimenResources.get(R.dimen.spacing_large),
                    top = DimenResources.get(R.dimen.spacing_large),
                    end = DimenResources.get(R.dimen.spacing_large)
                ),
            10
        )
        Text(
            text = StringResources.get(R.string.passes_help_contact_email),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = DimenResources.get(R.dimen.spacing_large),
                    top = DimenResources.get(R.dimen.spacing_medium),
                    end = DimenResources.get(R.dimen.spacing_large)
                ),
            color = AppTheme.colors.text01,
            style = Typography.headlineStyle
        )
        Text(
            text = StringResources.get(R.string.phone_number),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = DimenResources.get(R.dimen.spacing_large),
                    top = 40.dp,
                    end = DimenResources.get(R.dimen.spacing_large)
                ),
            color = AppTheme.colors.text01,
            style = TextStyle(
                fontSize = DimenResources.get(R.dimen.text_size_subtitle).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.fontFamily
            )
        )
        // Modifier order matters here. The first padding acts as an outer margin. Background and
        // border follow the same rounded shape. The click area covers the full 48dp button. The
        // last padding insets only the icon and the label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = DimenResources.get(R.dimen.spacing_large),
                    top = DimenResources.get(R.dimen.spacing_button_top),
                    end = DimenResources.get(R.dimen.spacing_large),
                    bottom = DimenResources.get(R.dimen.spacing_large)
                )
                .height(48.dp)
                .background(
                    AppTheme.colors.buttonBackground,
                    RoundedCornerShape(DimenResources.get(R.dimen.button_corner_radius))
                )
                .border(
                    1.dp,
                    AppTheme.colors.buttonBorder,
                    RoundedCornerShape(DimenResources.get(R.dimen.button_corner_radius))
                )
                .clickable(onClick = onLearnMore)
                .padding(horizontal = DimenResources.get(R.dimen.spacing_small)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = PainterResources.get(R.drawable.ic_error_circle_24),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppTheme.colors.buttonContent
            )
            Text(
                text = StringResources.get(R.string.passes_help_accessibility),
                modifier = Modifier.padding(start = DimenResources.get(R.dimen.spacing_icon_text)),
                color = AppTheme.colors.buttonContent,
                style = Typography.headlineStyle
            )
        }
    }
}
