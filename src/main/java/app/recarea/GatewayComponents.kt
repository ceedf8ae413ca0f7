/*
 * Provides the Compose building blocks for a gateway detail screen: tappable detail rows, a
 * collapsible plain-text rendering of HTML, fixed-size image cards in a lazy row, expandable
 * sections, a single-alert banner, and a loading spinner. GatewayDetails turns a Gateway and its
 * points of interest into a list of ExpandableSectionData, and ExpandableSection renders each one,
 * composing its body through SectionContent only while expanded. Every composable reads spacing
 * from LocalDimensions, falling back to defaultDimensions() when none is provided, and reads
 * colors from ThemeProvider.typography.current. Expanded or collapsed state lives inside each
 * composable through rememberSaveable, so callers pass only data and click callbacks.
 */
@file:JvmName("GatewayComponents")

package app.recarea

import android.text.Html
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.actions.UiActionRunner
import app.compose.CallbackDispatcher
import app.compose2.AlertLevel
import app.theme.Typography as AppTypography
import app.theme.LocalDimensions
import app.theme.ThemeProvider
import app.theme.TypographyPresets
import app.theme.defaultDimensions
import app.ui2.RowOfCategories
import app.ui2.StatusBanner
import app.ui2.getKeyboardArrowDownIcon
import app.ui2.keyboardArrowUpIcon
import coil.compose.AsyncImage
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.Gateway
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.titleCased

/**
 * Card sizes are stored as plain floats and turned into Dp with .dp where they are used. The image
 * takes 125 of the 280 height, which leaves 155 for the padded name and distance text.
 */
const val CardWidth = 220f
const val CardHeight = 280f
const val CardImageHeight = 125f

/**
 * Has two looks chosen by whether text is null or blank. When blank, it shows label, or the
 * general_none string if label is also null, in the inactive color with the info icon. Otherwise
 * it shows text in the link color with the selected icon. For example, text "  " with label null
 * shows general_none greyed out.
 */
@Composable
fun DetailIconRow(
    text: String?,
    runner: () -> Unit,
    modifier: Modifier,
    label: String?
) {
    val d = LocalDimensions.current ?: defaultDimensions()
    val isBlank = text.isNullOrBlank()
    val displayText = if (isBlank) {
        label ?: stringResource(R.string.general_none)
    } else {
        text
    }
    val textColor = if (isBlank) {
        ThemeProvider.typography.current.inactive
    } else {
        ThemeProvider.typography.current.link
    }
    val iconRes = if (isBlank) {
        R.drawable.icon_info
    } else {
        R.drawable.icon_selected
    }

    // The whole 48dp row is clickable in both states, so runner also fires when only the
    // placeholder label is shown.
    Surface(
        modifier = modifier
            .clickable(onClick = runner)
            .fillMaxWidth()
            .height(48.dp),
        shape = RoundedCornerShape(d.buttonCornerRadius),
        color = Color.Transparent,
        border = BorderStroke(1.dp, ThemeProvider.typography.current.border)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = d.horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(d.verticalPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(iconRes),
                contentDescription = null,
                tint = textColor,
                modifier = Modifier.size(d.iconSize)
            )
            // weight(1f) gives the text all width left after the icon, so long text stays inside
            // the row and does not push the icon out.
            Text(
                text = displayText,
                color = textColor,
                style = TypographyPresets.styles.bodyMedium,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * Strips markup with Html.fromHtml in legacy mode and shows plain text only. Past 250 characters
 * it starts collapsed with a show more/less toggle. Blank html composes nothing at all.
 */
@Composable
fun HtmlDescription(
    html: String,
    modifier: Modifier = Modifier
) {
    if (html.isBlank()) return

    val maxLength = 250
    // Declared var because the collapsed branch replaces it with the shortened string. It is
    // rebuilt from html on every recomposition, so expanding shows the full text again.
    var plainText = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim()

    val isTruncated = plainText.length > maxLength
    // rememberSaveable keeps the toggle across configuration changes. It is not tied to html, so
    // new html at the same call site keeps the old expanded flag.
    var isExpanded by rememberSaveable { mutableStateOf(false) }

    if (isTruncated && !isExpanded) {
        // Cut at the last space before the limit so no word is split
        val lastSpaceIndex = plainText.lastIndexOf(' ', maxLength)
        val cutOff = if (lastSpaceIndex != -1) lastSpaceIndex else maxLength
        plainText = "${plainText.substring(0, cutOff)}…"
    }

    val d = LocalDimensions.current ?: defaultDimensions()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = d.horizontalPadding)
            .animateContentSize()
    ) {
        Text(
            text = plainText,
            color = ThemeProvider.typography.current.text01,
            style = TypographyPresets.styles.bodyMedium
        )

        // isTruncated is measured on the full text before cutting, so it stays true while expanded
        // and the toggle remains available to collapse. Text of 250 characters or fewer never gets
        // a toggle.
        if (isTruncated) {
            Spacer(modifier = Modifier.height(d.spacingSmall))

            Row(
                modifier = Modifier.clickable { isExpanded = !isExpanded },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = if (isExpanded) keyboardArrowUpIcon() else getKeyboardArrowDownIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = ThemeProvider.typography.current.link
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = if (isExpanded) stringResource(R.string.show_less) else stringResource
                        (R.string.show_more),
                    color = ThemeProvider.typography.current.link,
                    style = TypographyPresets.styles.labelMedium
                )
            }
        }
    }
}

/**
 * Shows CardSlotContent with every slot null inside a raised card. Padding comes before clickable
 * in the chain, so the outer margin is not part of the touch area.
 */
@Composable
fun ActionButton(
    action: () -> Unit,
    modifier: Modifier = Modifier
) {
    val d = LocalDimensions.current ?: defaultDimensions()
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = d.horizontalPadding, vertical = d.verticalPadding)
            .clickable(onClick = action),
        shape = RoundedCornerShape(d.cardCornerRadius),
        colors = CardDefaults.cardColors(containerColor = ThemeProvider.typography.current.ui03),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        CardSlotContent(
            icon = null,
            title = null,
            trailing = null
        )
    }
}

/**
 * Renders a fixed 220 by 280 card with the image cropped to fill the top area. Only the image's
 * top corners are rounded, to match the card's shape above a square bottom edge.
 */
@Composable
fun CardItem(
    card: EntityCardUiModel,
    onClick: () -> Unit
) {
    val d = LocalDimensions.current ?: defaultDimensions()
    val t = ThemeProvider.typography.current
    Card(
        modifier = Modifier
            .width(CardWidth.dp)
            .height(CardHeight.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(d.cardCornerRadius),
        colors = CardDefaults.cardColors(containerColor = t.defaultBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            AsyncImage(
                model = card.imageUrl,
                contentDescription = card.name,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(CardImageHeight.dp)
                    .clip(
                        RoundedCornerShape(
                            topStart = d.cardCornerRadius,
                            topEnd = d.cardCornerRadius
                        )
                    )
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(d.horizontalPadding),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Long names are cut to two lines with an ellipsis so the text fits the fixed card
                // height.
                Text(
                    text = card.name,
                    style = TypographyPresets.styles.labelLarge,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    color = t.text01
                )
                // The distance line is composed only when distance is non-null, so cards without
                // it show just the name.
                card.distance?.let {
                    Text(
                        text = it,
                        style = TypographyPresets.styles.labelSmall,
                        color = t.text02
                    )
                }
            }
        }
    }
}

/**
 * An empty list composes nothing, so no section title appears without cards under it.
 */
@Composable
fun CardSection(
    sectionTitle: String,
    cards: List<EntityCardUiModel>,
    onCardClick: (EntityCardUiModel) -> Unit
) {
    if (cards.isEmpty()) return

    val d = LocalDimensions.current ?: defaultDimensions()
    val t = ThemeProvider.typography.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(t.defaultBackground)
    ) {
        Text(
            text = sectionTitle,
            style = AppTypography.displayStyle,
            color = t.text01,
            modifier = Modifier.padding(horizontal = d.horizontalPadding, vertical = d.itemSpacing)
        )
        RowOfCategories(
            modifier = Modifier.fillMaxWidth(),
            spacing = d.itemSpacing,
            contentPadding = PaddingValues(horizontal = d.horizontalPadding)
        ) {
            // items() is the lazy-list DSL, so cards are composed as they scroll into view. Each
            // click passes back the card that was tapped.
            items(cards) { card ->
                CardItem(
                    card = card,
                    onClick = { onCardClick(card) }
                )
            }
        }
        // Uses horizontalPadding as the vertical gap below the row.
        Spacer(modifier = Modifier.height(d.horizontalPadding))
    }
}

/**
 * Padding sits outside clickable, so only the rounded surface reacts to taps. The text gets the
 * same padding again inside it.
 */
@Composable
fun LabelChip(
    label: String,
    runner: () -> Unit,
    modifier: Modifier = Modifier
) {
    val d = LocalDimensions.current ?: defaultDimensions()
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = d.horizontalPadding, vertical = d.verticalPadding)
            .clickable(onClick = runner),
        shape = RoundedCornerShape(6.dp)
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = d.horizontalPadding, vertical = d.verticalPadding)
        )
    }
}

/**
 * Starts collapsed, and tapping the header row flips the state. animateContentSize smooths the
 * height change while AnimatedVisibility fades the body. The body is composed only while visible.
 */
@Composable
fun ExpandableSection(
    section: ExpandableSectionData,
    modifier: Modifier = Modifier
) {
    // This state is remembered by call position, not by section. When GatewayDetails adds or drops
    // an earlier section, a later one can take over another section's expanded flag.
    var isExpanded by rememberSaveable { mutableStateOf(false) }

    val d = LocalDimensions.current ?: defaultDimensions()
    val t = ThemeProvider.typography.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { isExpanded = !isExpanded }
                .padding(horizontal = d.horizontalPadding, vertical = d.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = section.title,
                color = t.text01,
                style = TypographyPresets.styles.titleSmall,
                modifier = Modifier.weight(1f)
            )
            Icon(
                imageVector = if (isExpanded) {
                    keyboardArrowUpIcon()
                } else {
                    getKeyboardArrowDownIcon()
                },
                contentDescription = if (isExpanded) {
                    stringResource(R.string.show_less)
                } else {
                    stringResource(R.string.show_more)
                },
                tint = t.iconColor
            )
        }
        AnimatedVisibility(
            visible = isExpanded,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            SectionContent(
                section = section,
                dividerRes = null,
                sectionIndex = null
            )
        }
        // The divider is drawn whether the section is open or closed, so it always separates
        // consecutive sections.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = d.horizontalPadding),
            thickness = 1.dp,
            color = t.border
        )
    }
}

@Composable
fun AlertBanner(
    alerts: List<Alert>,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the first alert is ever shown, and an empty list composes nothing.
    if (alerts.isEmpty()) return
    val alert = alerts.firstOrNull() ?: return

    // The body is preferred, and a null or blank body falls back to the title. For example, body
    // "" with title "Road closed" shows "Road closed". When both are missing or blank, the banner
    // is skipped.
    val alertMessage = (alert.body ?: "").ifBlank {
        alert.title ?: ""
    }
    if (alertMessage.isBlank()) return

    // Every alert is shown at WARNING level, whatever its content.
    StatusBanner(
        text = alertMessage,
        level = AlertLevel.WARNING,
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = (LocalDimensions.current ?: defaultDimensions()).horizontalPadding,
                vertical = (LocalDimensions.current ?: defaultDimensions()).verticalPadding
            )
    )
}

/**
 * Builds up to three sections, always in the order points of interest, nearby activities, getting
 * here, each only when it has data. A null gateway composes nothing.
 */
@Composable
fun GatewayDetails(
    gateway: Gateway?,
    pointsOfInterest: List<SearchResultItemData>,
    modifier: Modifier
) {
    if (gateway == null) return

    val gettingHereLabel = stringResource(R.string.getting_here)
    val nearbyActivitiesLabel = stringResource(R.string.nearby_activities)
    val pointsOfInterestLabel = stringResource(R.string.points_of_interest)

    val sections = buildList {
        if (pointsOfInterest.isNotEmpty()) {
            // Wraps the names in an HTML unordered list with two non-breaking spaces before each
            // title-cased, escaped name. Null names are skipped. Because the check is on list
            // emptiness, a list whose names are all null still adds a section with an empty
            // "<ul></ul>".
            val pointsHtml = buildString {
                append("<ul>")
                pointsOfInterest.forEach { place ->
                    place.name?.let { append("<li>\u00a0\u00a0${Html.escapeHtml(it.titleCased())}</li>") }
                }
                append("</ul>")
            }
            add(ExpandableSectionData(pointsOfInterestLabel, pointsHtml, null, null, null))
        }
        val activities = gateway.activities
        if (!activities.isNullOrEmpty()) {
            val activitiesHtml = buildString {
                append("<ul>")
                // Built the same way from activity names: null names are skipped and each
                // remaining name is title-cased.
                activities.forEach { activity ->
                    activity.activityName?.let { append("<li>\u00a0\u00a0${it.titleCased()}</li>") }
                }
                append("</ul>")
            }
            add(ExpandableSectionData(nearbyActivitiesLabel, activitiesHtml, null, null, null))
        }
        // Added when directions exist or when both coordinates exist. A single coordinate without
        // directions adds nothing. Missing directions become an empty body, so the section can
        // carry only the location and car icon.
        if ((gateway.directions != null) || (gateway.latitude != null && gateway.longitude != null)) {
            add(
                ExpandableSectionData(
                    title = gettingHereLabel,
                    body = gateway.directions ?: "",
                    latitude = gateway.latitude,
                    longitude = gateway.longitude,
                    mapIconRes = R.drawable.icon_car_sideview
                )
            )
        }
    }

    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // Sections are emitted without keys, so each ExpandableSection's saved state follows its
        // position in this list.
        sections.forEach { section ->
            ExpandableSection(section = section)
        }
    }
}

/**
 * Holds a fixed 300dp-tall area with the spinner centered, so the layout keeps that height while
 * content loads.
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(300.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = ThemeProvider.typography.current.progressIndicator
        )
    }
}

/**
 * Uses the same padded, rounded, clickable surface as LabelChip, but fills it with SectionContent
 * given only null arguments.
 */
@Composable
fun PlaceholderSurface(runner: () -> Unit, modifier: Modifier = Modifier) {
    val d = LocalDimensions.current ?: defaultDimensions()
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = d.horizontalPadding, vertical = d.verticalPadding)
            .clickable(onClick = runner),
        shape = RoundedCornerShape(6.dp)
    ) {
        SectionContent(
            section = null,
            dividerRes = null,
            sectionIndex = null
        )
    }
}
