/*
 * Compose pieces for venue lists and venue pages, plus a navigation helper and index-range checks.
 * Most composables take colors from ThemeProvider.typography.current or AppTheme.colors. Spacing
 * comes from IconResources.iconLoader.current, or from IconResources.loadIcons() when that value
 * is null. VenueCard places a VenueImage, whose URL a VenueImageLoader resolves asynchronously,
 * beside a VenueAvailabilityChip chosen from the venue's availability label. infoRow splits each
 * site detail row's html at its first closing bold tag into a label and a value. The index checks
 * word their messages through indexOutOfRangeMessage and MessageFormatter and throw
 * IndexOutOfBoundsException, or IllegalArgumentException when a non-negative index meets a
 * negative size.
 */
package app.ui2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import androidx.navigation.get
import coil.compose.AsyncImage
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.model.body
import app.compose2.AlertLevel
import app.images.VenueImageLoader
import app.theme.IconResources
import app.theme.ThemeProvider
import app.venue3.VenueAvailabilityChipStyle
import android.content.Context
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.style.TextAlign
import com.seltalor.r1smobile.R
import app.theme.TypographyPresets.styles as AppTypography
import app.venue2.VenueItemSiteDetailRow as SiteDetailRow
import androidx.core.text.HtmlCompat
/**
 * Chooses one of three chip styles by an exact, case-sensitive match on venue.availabilityLabel.
 * Any other value, null included, gets the localized select-date label and the theme's small
 * corner radius instead of 1.dp. Dark themes swap in the dark card background and the dark variant
 * of each status color.
 */
@Composable
fun VenueAvailabilityChip(venue: Venue) {
    val lightness = ThemeProvider.typography.current
    val isDarkTheme = lightness.isDark
    val cornerRadius = dimensionResource(R.dimen.theme_border_radius_small)
    // The fourth constructor argument is the corner radius that the chip shape at 104 is built
    // from. The Box always draws its border 1.dp wide, whatever the style.
    val style = when (venue.availabilityLabel) {
        "available" -> VenueAvailabilityChipStyle(
            "AVAILABLE",
            if (isDarkTheme) colorResource(R.color.dark_card_background) else colorResource(R.color.venue_chip_available_background_light),
            if (isDarkTheme) colorResource(R.color.venue_available_dark) else colorResource(R.color.venue_available_light),
            1.dp,
            if (isDarkTheme) colorResource(R.color.venue_available_dark) else colorResource(R.color.venue_available_light)
        )
        "unavailable" -> VenueAvailabilityChipStyle(
            "UNAVAILABLE",
            if (isDarkTheme) colorResource(R.color.dark_card_background) else colorResource(R.color.venue_chip_unavailable_background_light),
            if (isDarkTheme) colorResource(R.color.venue_unavailable_dark) else colorResource(R.color.venue_unavailable_light),
            1.dp,
            if (isDarkTheme) colorResource(R.color.venue_unavailable_dark) else colorResource(R.color.venue_unavailable_light)
        )
        else -> VenueAvailabilityChipStyle(
            stringResource(R.string.venue_chip_select_date),
            if (isDarkTheme) colorResource(R.color.venue_chip_default_background_dark) else colorResource(R.color.venue_chip_default_background_light),
            Color.Gray,
            cornerRadius,
            lightness.textSecondary
        )
    }
    val chipShape = RoundedCornerShape(style.cornerRadius)
    Box(
        modifier = Modifier
            .clip(chipShape)
            .background(style.backgroundColor, chipShape)
            .border(1.dp, style.borderColor, chipShape)
    ) {
        // The weight repeats the label match from the style choice, so a status value added to the
        // when above must also be added here, or it renders Light. A single line with ellipsis
        // keeps every chip one row tall.
        Text(
            text = style.label,
            color = style.textColor,
            fontSize = 11.sp,
            fontWeight = if (venue.availabilityLabel == "available" || venue.availabilityLabel == "unavailable") FontWeight.SemiBold else FontWeight.Light,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 4.dp)
        )
    }
}

/**
 * Lays out three buttons of equal width, each weighted 1f in the row. The first button follows
 * showReviews: when true it takes ic_view_details and the highlight color, otherwise
 * ic_calendar_month and the secondary text color. The other two always use the accent color.
 */
@Composable
fun VenueActionRow(
    dateLabel: String,
    showReviews: Boolean,
    onDateClick: () -> Unit,
    onDetailsClick: () -> Unit,
    onReviewsClick: () -> Unit,
    modifier: Modifier
) {
    val lightness = ThemeProvider.typography.current
    val activeColor = if (showReviews) lightness.highlight else lightness.textSecondary
    Row(
        modifier = modifier.fillMaxWidth()
    ) {
        ActionButton(
            iconRes = if (showReviews) R.drawable.ic_view_details else R.drawable.ic_calendar_month,
            label = dateLabel,
            onClick = onDateClick,
            modifier = Modifier.weight(1f),
            color = activeColor
        )
        ActionButton(
            iconRes = R.drawable.ic_venue_details,
            label = stringResource(R.string.venue_action_details),
            onClick = onDetailsClick,
            modifier = Modifier.weight(1f),
            color = lightness.accent
        )
        ActionButton(
            iconRes = R.drawable.ic_venue_reviews,
            label = stringResource(R.string.reviews_title),
            onClick = onReviewsClick,
            modifier = Modifier.weight(1f),
            color = lightness.accent
        )
    }
}

/**
 * clickable is applied before padding, so the whole padded box is the touch target and taps in the
 * padding still fire onClick. The icon has no content description, so only the label carries
 * meaning. RectangleShape keeps the corners square, so the borders of neighbouring buttons meet
 * edge to edge.
 */
@Composable
private fun ActionButton(
    iconRes: Int,
    label: String,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val lightness = ThemeProvider.typography.current
    // When the loader value in composition is null, loadIcons() supplies the spacing set that
    // buttonPadding is read from.
    val spacing = IconResources.iconLoader.current ?: IconResources.loadIcons()
    val backgroundColor = lightness.surface
    Box(
        modifier = modifier
            .background(backgroundColor, RectangleShape)
            .border(1.dp, lightness.outline, RectangleShape)
            .clickable(onClick = onClick)
            .padding(spacing.buttonPadding),
        contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = color
            )
            Spacer(Modifier.width(5.dp))
            Text(
                text = label,
                color = color,
                fontSize = 14.sp,
                maxLines = 1
            )
        }
    }
}

/**
 * Draws at most one banner, for the first alert only, and always at WARNING level whatever the
 * alert carries. An empty list returns before anything is drawn.
 */
@Composable
fun AlertsBanner(
    alerts: List<Alert>,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    if (alerts.isEmpty()) return

    val firstAlert = alerts.firstOrNull() ?: return
    // The body wins; a blank body falls back to the title, and a blank title counts as missing.
    // For example, body "" with title "Pool closed" shows "Pool closed". When both are blank the
    // composable returns without drawing.
    val message = firstAlert.body()
        .takeIf { it.isNotBlank() }
        ?: firstAlert.title.orEmpty().takeIf { it.isNotBlank() }
        ?: return

    StatusBanner(
        text = message,
        level = AlertLevel.WARNING,
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = (IconResources.iconLoader.current ?: IconResources.loadIcons()).horizontalPadding,
                vertical = (IconResources.iconLoader.current ?: IconResources.loadIcons()).verticalPadding
            ),
        onClick = onClick
    )
}

/**
 * Shows a centered icon, a title and a hint, with the no_venues strings as text. Every gap comes
 * from the spacing set: extra large above the icon, large above the title and small above the
 * hint.
 */
@Composable
fun EmptyStatePlaceholder(modifier: Modifier = Modifier) {
    val spacing = IconResources.iconLoader.current ?: IconResources.loadIcons()
    val lightness = ThemeProvider.typography.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(spacing.largePadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_no_venues),
            contentDescription = null,
            modifier = Modifier
                .padding(top = spacing.extraLargePadding)
                .size(64.dp),
            tint = lightness.textSecondary
        )
        Text(
            text = stringResource(R.string.no_venues_title),
            color = lightness.textPrimary,
            fontSize = 16.sp,
            modifier = Modifier.padding(top = spacing.largePadding)
        )
        Text(
            text = stringResource(R.string.no_venues_hint),
            color = lightness.textSecondary,
            fontSize = 14.sp,
            modifier = Modifier.padding(top = spacing.smallPadding)
        )
    }
}

/**
 * Stateless: the caller owns query and must pass the value from onQueryChange back in as query.
 * Otherwise typed characters never appear, because TextField shows only what it is given.
 */
@Composable
fun SearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    val lightness = ThemeProvider.typography.current
    val spacing = IconResources.iconLoader.current ?: IconResources.loadIcons()
    val borderRadius = dimensionResource(R.dimen.theme_border_radius)
    val fieldShape = RoundedCornerShape(borderRadius)

    // Top padding is twice the vertical padding and bottom padding once, so the field sits lower
    // in its row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = spacing.horizontalPadding,
                end = spacing.horizontalPadding,
                top = spacing.verticalPadding + spacing.verticalPadding,
                bottom = spacing.verticalPadding
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both indicator colors are transparent, so the 1.dp outline from the border modifier is
        // the field's only edge. clip, border and shape share fieldShape, so the container and the
        // outline round their corners alike.
        TextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier
                .weight(1f)
                .clip(fieldShape)
                .border(1.dp, lightness.outline, fieldShape),
            textStyle = TextStyle(fontSize = 14.sp),
            placeholder = {
                Text(
                    text = "Search",
                    color = lightness.textSecondary,
                    fontSize = 14.sp
                )
            },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null,
                    tint = lightness.textSecondary
                )
            },
            trailingIcon = {
                if (query.isNotEmpty()) {
                    // The clear icon exists only while query is non-empty. Tapping it just calls
                    // onClear, so emptying the text is left to the caller.
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(onClick = onClear)
                            .padding(spacing.smallPadding),
                        tint = lightness.textSecondary
                    )
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            singleLine = true,
            shape = fieldShape,
            colors = TextFieldDefaults.colors(
                focusedTextColor = lightness.textPrimary,
                unfocusedTextColor = lightness.textPrimary,
                focusedContainerColor = lightness.surface,
                unfocusedContainerColor = lightness.surface,
                cursorColor = lightness.accent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                focusedLeadingIconColor = lightness.textSecondary,
                unfocusedLeadingIconColor = lightness.textSecondary,
                focusedTrailingIconColor = lightness.textSecondary,
                unfocusedTrailingIconColor = lightness.textSecondary
            )
        )
    }
}

/**
 * The whole card, divider included, is one click target for onCardTap. A fixed 80 by 100 dp image
 * sits on the left, and the text column takes the remaining width through weight 1f.
 */
@Composable
fun VenueCard(
    venue: Venue,
    onCardTap: () -> Unit
) {
    val spacing = IconResources.iconLoader.current ?: IconResources.loadIcons()
    val cardPadding = dimensionResource(R.dimen.theme_default_margin)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onCardTap)
    ) {
        // Padding is applied on the start, top and end only; the divider's top padding supplies
        // the space below the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = cardPadding, top = cardPadding, end = cardPadding),
            verticalAlignment = Alignment.Top
        ) {
            VenueImage(
                facilityId = venue.facilityId,
                venueId = venue.id,
                modifier = Modifier.size(80.dp, 100.dp)
            )

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = spacing.horizontalPadding)
            ) {
                VenueAvailabilityChip(venue = venue)

                // A null name or tags renders as empty text instead of removing the line, so the
                // chip, name and tags keep their positions. Tags may wrap to three lines before
                // the ellipsis.
                Text(
                    text = venue.name.orEmpty(),
                    color = ThemeProvider.typography.current.textPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier
                        .padding(top = spacing.verticalPadding)
                        .padding(end = spacing.horizontalPadding)
                )

                Text(
                    text = venue.tags.orEmpty(),
                    color = ThemeProvider.typography.current.textSecondary,
                    fontSize = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
        }

        // The divider sits outside the padded row, so it spans the full card width 15.dp below the
        // content.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp),
            thickness = 0.5.dp,
            color = Color(0xFFDFE3E6)
        )
    }
}

/**
 * The URL state starts as null, and Coil shows the fallback painter for a null model, so
 * image_fallback is displayed until loadImageUrl returns. The state is keyed on both ids, so a
 * change to either one resets it to null before the effect runs again.
 */
@Composable
fun VenueImage(
    facilityId: String?,
    venueId: String?,
    modifier: Modifier
) {
    val imageUrl = remember(facilityId, venueId) {
        mutableStateOf<String?>(null)
    }
    val imageLoader = remember { VenueImageLoader() }
    // String interpolation writes a null id as the text "null". For example, facilityId "7" with
    // venueId "42" gives "7_42", and a null facilityId with "42" gives "null_42".
    val imagePath = "${facilityId}_${venueId}"

    // Resolves the image once per facility/venue pair
    LaunchedEffect(imagePath) {
        // The call runs in the effect's coroutine, which Compose cancels when imagePath changes. A
        // result for an old path is therefore dropped at cancellation rather than written after
        // the new path's.
        imageUrl.value = imageLoader.loadImageUrl(venueId, imagePath)
    }

    // The corner radius comes from the spacing set, and clipping the modifier rounds the
    // placeholder and the loaded image alike.
    val cornerRadius = (IconResources.iconLoader.current ?: IconResources.loadIcons()).imageCornerRadius
    val imageShape = RoundedCornerShape(cornerRadius)

    AsyncImage(
        model = imageUrl.value,
        contentDescription = null,
        modifier = modifier.clip(imageShape),
        placeholder = painterResource(R.drawable.image_fallback),
        fallback = painterResource(R.drawable.image_fallback)
    )
}

/**
 * Registers a composable destination for route with the given arguments. The navigator lookup
 * needs a ComposeNavigator in the graph's navigator provider, and the lookup throws when none is
 * registered.
 */
fun NavGraphBuilder.addVenueDestination(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    val navigator = provider[ComposeNavigator::class]
    val deepLinks = emptyList<NavDeepLink>()
    // Each NamedNavArgument is added under its own name, so two arguments with one name leave the
    // later one in place.
    val destination = ComposeNavigatorDestinationBuilder(navigator, route, content).apply {
        arguments.forEach { argument ->
            argument(argument.name, argument.argument)
        }
        deepLinks.forEach {
            deepLink(it)
        }
    }
    // build() runs after every argument has been applied, and addDestination then makes the route
    // reachable in this graph.
    addDestination(destination.build())
}

/** Full-width warning banner about the selected dates. */
@Composable
fun warningMessage(modifier: Modifier = Modifier) {
    // The text is always the booking_incompatibleDates string at WARNING level. Callers choose
    // only the modifier, which is widened to full width and padded with the theme's small and tiny
    // spacing.
    BannerContent(
        message = stringResource(R.string.booking_incompatibleDates),
        level = AlertLevel.WARNING,
        modifier = modifier.fillMaxWidth().padding(horizontal = Dimens.spacingSmall, vertical = Dimens.spacingTiny),
        6,
        null
    )
}

/** Venue section hosted in an Android view; nothing is shown for blank text. */
@Composable
fun venueMap(
    venue: Venue,
    displayText: String,
    modifier: Modifier = Modifier
) {
    // Returns before the view is created, so blank text leaves no map view in the composition at
    // all.
    if (displayText.isBlank()) return
    val context = androidx.compose.ui.platform.LocalContext.current
    // The factory lambda is remembered, so AndroidView gets the same instance on every
    // recomposition and builds the view only once. update runs after creation and again on
    // recomposition, which carries a new displayText or venue into the existing view through
    // setup.
    val factory = remember { { ctx: Context -> MapViewFactory(ctx) } }
    androidx.compose.ui.viewinterop.AndroidView(
        factory = factory,
        modifier = modifier,
        update = { view -> view.setup(displayText, context, venue) }
    )
}

/** Booking summary card. */
@Composable
fun bookingCard(
    datesLine1: String,
    datesLine2: String?,
    isEnabled: Boolean,
    isVisible: Boolean,
    bookButtonText: String,
    isBookButtonEnabled: Boolean,
    onDatesClick: () -> Unit,
    onBookClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // isEnabled only picks the color of the date text between linkBlue and textDisabled. The date
    // column stays clickable either way.
    val colors = AppTheme.colors
    val textColor = if (isEnabled) colors.linkBlue else colors.textDisabled

    Column(modifier = modifier.fillMaxWidth().background(colors.surface)) {
        HorizontalDivider(color = Color(0xFFCCCCCC), thickness = 0.5.dp)
        Spacer(modifier = Modifier.height(5.dp))

        Row(
            modifier = Modifier.fillMaxWidth().background(colors.surface).padding(10.dp, 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Date selector
            Column(
                modifier = Modifier.weight(1f).clickable(onClick = onDatesClick).padding(vertical = 4.dp),
                horizontalAlignment = if (datesLine2 != null) Alignment.CenterHorizontally else Alignment.Start
            ) {
                // With a second line, both lines are centered; a single line is start-aligned.
                // Each line may wrap to two lines before the ellipsis.
                Text(
                    text = datesLine1, color = textColor,
                    textAlign = if (datesLine2 != null) TextAlign.Center else TextAlign.Start,
                    overflow = TextOverflow.Ellipsis, maxLines = 2,
                    style = AppTypography.labelMedium
                )
                if (datesLine2 != null) {
                    Text(
                        text = datesLine2, color = textColor,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis, maxLines = 2,
                        style = AppTypography.labelMedium
                    )
                }
            }

            // Unavailable indicator or book button
            if (isBookButtonEnabled) {
                // isBookButtonEnabled is checked first and wins over isVisible. When it is true,
                // the fixed booking_unavailable box is drawn and onBookClick cannot be reached.
                // Only when it is false does isVisible decide whether the button appears.
                val shape = RoundedCornerShape(4.dp)
                Box(
                    modifier = Modifier.weight(1f).height(50.dp).clip(shape)
                        .background(colorResource(R.color.booking_unavailable_background))
                        .border(1.dp, colorResource(R.color.booking_unavailable_text), shape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.booking_unavailable),
                        color = colorResource(R.color.booking_unavailable_text),
                        maxLines = 1, style = AppTypography.labelMedium
                    )
                }
            } else if (isVisible) {
                // The 50.dp height and the 4.dp corners match the box above, so the row keeps its
                // height in either branch. The label's explicit textOnBrand color takes precedence
                // over the button's White content color.
                Button(
                    onClick = onBookClick,
                    modifier = Modifier.weight(1f).height(50.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colors.brandPrimary, contentColor = Color.White)
                ) { Text(bookButtonText, style = MaterialTheme.typography.labelMedium, color = colors.textOnBrand) }
            }
            // Neither flag set: nothing is shown in place of the button
        }
    }
}

/** Collapsible info section with header and expandable content. */
@Composable
fun expandableSection(
    title: String,
    modifier: Modifier = Modifier,
    expanded: Boolean = true,
    content: @Composable () -> Unit
) {
    // remember has no key, so expanded only sets the starting state and later changes to that
    // parameter are ignored. The toggled state is lost when the section leaves composition.
    var isExpanded by remember { mutableStateOf(expanded) }
    val colors = AppTheme.colors

    Column(modifier = modifier.fillMaxWidth().padding(horizontal = Dimens.spacingTiny)) {
        // Header with expand/collapse toggle
        Row(
            modifier = Modifier.fillMaxWidth()
                .clickable { isExpanded = !isExpanded }
                .padding(vertical = Dimens.spacingExtraSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title, color = colors.textTitle,
                style = AppTypography.titleLarge,
                modifier = Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.width(Dimens.spacingTiny))
            // The arrow points up while the section is open and down while it is closed, and
            // tapping anywhere in the header row flips it.
            Icon(
                imageVector = if (isExpanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
                contentDescription = null, modifier = Modifier.size(24.dp), tint = colors.linkGreen
            )
        }

        // Collapsible content
        if (isExpanded) content()

        // Divider
        HorizontalDivider(
            modifier = Modifier.padding(top = Dimens.spacingTiny),
            color = colors.textDisabled.copy(alpha = 0.2f)
        )
    }
}

/** Info row card — icon + colored background + text. */
@Composable
fun infoRow(
    row: SiteDetailRow,
    modifier: Modifier = Modifier
) {
    // The icon backdrop uses linkGreen at 22% alpha in dark themes and bgExpired in light ones.
    // The icon itself is always linkGreen.
    val colors = AppTheme.colors
    val iconSize = dimensionResource(R.dimen.info_row_icon_size)
    val infoRowBgColor = if (colors.isDark) colors.linkGreen.copy(alpha = 0.22f) else colors.bgExpired
    val shape = RoundedCornerShape(4.dp)

    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        border = androidx.compose.foundation.BorderStroke(1.dp, colors.border),
        color = colors.surface
    ) {
        Row(
            modifier = Modifier.background(colors.surface).padding(horizontal = Dimens.spacingLarge, vertical = Dimens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon container
            Box(
                modifier = Modifier.size(iconSize).clip(RoundedCornerShape(8.dp)).background(infoRowBgColor),
                contentAlignment = Alignment.Center
            ) {
                Icon(painter = painterResource(row.iconRes), contentDescription = null, tint = colors.linkGreen, modifier = Modifier.size(20.dp))
            }

            Spacer(modifier = Modifier.width(12.dp))

            // Text content
            Column(modifier = Modifier.weight(1f)) {
                // The label is the row's html up to the first closing bold tag, converted from
                // HTML and trimmed. For example, "<b>Check-in:</b> from 2 pm" gives "Check-in:".
                // Without that tag, the whole html becomes the label.
                Text(
                    text = row.title, color = colors.textLabel,
                    style = MaterialTheme.typography.labelSmall,
                    maxLines = 1, overflow = TextOverflow.Ellipsis
                )
                // The value is the html after the first closing bold tag, so the example above
                // gives "from 2 pm". Without the tag it is the whole html, and label and value
                // then show the same text. StringResources.current plays no part in the result.
                val rightTextStr = row.rightText.getMessage(StringResources.current)
                Text(
                    text = rightTextStr, color = colors.textPrimary,
                    style = MaterialTheme.typography.bodySmall, maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/** Throws unless [index] lies in `0 until size`. */
fun checkIndexBelowSize(index: Int, size: Int) {
    // A valid index returns at once. Index 5 with size 3 throws IndexOutOfBoundsException "index
    // (5) must be less than size (3)". Index -1 gets "index (-1) must not be negative", whatever
    // the size.
    if (index >= 0 && index < size) {
        return
    }
    val message: String
    if (index >= 0) {
        // A non-negative index reaches this point only when index >= size, and every negative size
        // causes that. Such a case is reported as IllegalArgumentException, not as an index error.
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        message = MessageFormatter.format("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
        message = MessageFormatter.format("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
}

/** Throws unless [index] lies in `0..size`. */
fun checkIndexNotAboveSize(index: Int, size: Int) {
    // An index equal to size passes, so size 3 accepts 0 through 3. Index 4 with size 3 gives
    // "index (4) must not be greater than size (3)".
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(indexOutOfRangeMessage(index, size, "index"))
    }
}

/** Throws unless `0 <= start <= end <= size`. */
fun checkRange(start: Int, end: Int, size: Int) {
    // The message blames the first bound at fault. A start outside 0..size is reported first, then
    // an end outside 0..size, and only when both lie inside is end < start reported. Start 2, end
    // 1, size 5 gives "end index (1) must not be less than start index (2)". Start 6, end 7, size
    // 5 reports the start index.
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    MessageFormatter.format("end index (%s) must not be less than start index (%s)", end, start)
                } else {
                    indexOutOfRangeMessage(end, size, "end index")
                }
            } else {
                indexOutOfRangeMessage(start, size, "start index")
            }
        )
    }
}

/**
 * Every caller in this file passes an index already known to be out of range, so a non-negative
 * index is worded as greater than size. The sign of the index is checked before the size, so -1
 * with size -2 still gets the negative-index message.
 */
fun indexOutOfRangeMessage(index: Int, size: Int, description: String): String {
    if (index < 0) {
        return MessageFormatter.format("%s (%s) must not be negative", description, index)
    }
    if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
    }
    return MessageFormatter.format("%s (%s) must not be greater than size (%s)", description, index, size)
}

/** The theme's dimensions where the venue pieces read them. */
private val Dimens: app.theme.Dimens
    @Composable get() = AppTheme.dimens

/** Fills each %s of a template with the next argument, as the checks above word their messages. */
private object MessageFormatter {
    /**
     * Each argument's toString replaces the first remaining "%s", working left to right; a null
     * argument becomes "null". Extra arguments change nothing once no placeholder is left, and
     * unmatched placeholders stay literal. format("%s (%s)", "index", 4) gives "index (4)".
     */
    fun format(template: String, vararg args: Any?): String =
        args.fold(template) { text, arg -> text.replaceFirst("%s", arg.toString()) }
}

/** The bold label of a site detail row. */
private val SiteDetailRow.title get() = HtmlCompat.fromHtml(html.substringBefore("</b>"), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

/** The text after the bold label of a site detail row. */
private val SiteDetailRow.rightText get() = SiteDetailText(html.substringAfter("</b>", html))

private class SiteDetailText(val html: String) {
    // Legacy HTML mode turns tags and entities into plain text, and trim removes whitespace at
    // both ends. The context argument does not affect the result.
    fun getMessage(@Suppress("UNUSED_PARAMETER") context: android.content.Context) =
        HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
}

/** The map that hosts a venue section; it reads [setup]'s text to accessibility services. */
private class MapViewFactory(context: Context) : com.mapbox.maps.MapView(context) {
    /**
     * Sets only the view's contentDescription. A blank displayText falls back to the venue name,
     * and a null name to empty text.
     */
    fun setup(displayText: String, @Suppress("UNUSED_PARAMETER") context: Context, venue: Venue) {
        contentDescription = displayText.ifBlank { venue.name.orEmpty() }
    }
}

/** The details section of a venue page: [title] and the venue's overview paragraphs. */
@Composable
fun venueDetails(venue: Venue?, title: String, modifier: Modifier = Modifier) {
    // The title is always shown, so a null venue, content or overview leaves only the title. The
    // paragraphs of each overview entry are stripped of HTML, trimmed and joined with newlines
    // into one Text. An entry that comes out blank is skipped, so no empty padded gap appears.
    Column(modifier = modifier.fillMaxWidth().padding(vertical = Dimens.spacingSmall)) {
        Text(text = title, style = AppTypography.titleSmall, color = AppTheme.colors.text01)
        venue?.content?.overview.orEmpty().forEach { paragraph ->
            val text = paragraph.paragraphs.orEmpty().joinToString("\n") { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim() }
            if (text.isNotBlank()) {
                Text(text = text, modifier = Modifier.padding(top = Dimens.spacingTiny), style = AppTypography.bodyMedium, color = AppTheme.colors.text02)
            }
        }
    }
}
