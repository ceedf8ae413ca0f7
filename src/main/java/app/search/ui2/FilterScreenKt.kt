/*
 * Compose pieces for a search filter screen: a dates-and-sort bar, a label that bolds the text
 * after " near ", removable chips, a wrapping list of chips that ends in a filter button, card
 * wrappers around ResultsActionLambda, ResultsCardLambda and ResultsCardContent, an empty-state
 * message and a search bar. Every composable reads its colors from
 * ThemeProvider.typography.current and its spacing set from IconResources.iconLoader.current, and
 * falls back to IconResources.loadIcons() when that value is null. showFilterList is the only
 * function here that places others from this file: showRemovableChip, showFilterChip and
 * showFilterButton, in that order. None of them holds state, and every tap is passed on to a
 * callback parameter.
 */
package app.search.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltalor.r1smobile.R
import app.search.compose.ResultsActionLambda
import app.search.compose.ResultsCardContent
import app.search.compose.ResultsCardLambda
import app.theme.BodyStyle
import app.theme.IconResources
import app.theme.ThemeProvider

/**
 * Draws a full-width bar in two equal halves around a 1dp separator, with a divider underneath.
 * Tapping the left half (clock icon and datesText) calls clickHandler, and tapping the right half
 * (sort icon and sort text) calls actions. Only the left half reacts to useSecondary.
 */
@Composable
fun showDateSortRow(
    datesText: String,
    sortText: String,
    useSecondary: Boolean,
    clickHandler: () -> Unit,
    actions: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = ThemeProvider.typography.current
    val current = IconResources.iconLoader.current
    val dimens = current ?: IconResources.loadIcons()
    // With useSecondary = true, both the clock icon and the date text use ui01; with false, both
    // use ui02, which matches the sort half.
    val accent = if (useSecondary) context.ui01 else context.ui02

    Column(modifier = modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // clickable comes before padding in the chain, so the tap area also covers the padding
            // and not just the icon and text.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = clickHandler)
                    .padding(dimens.spacingSmall),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription makes screen readers skip the icon, and the text
                // beside it carries the meaning.
                Icon(
                    painter = painterResource(R.drawable.icon_clock),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = accent
                )
                Spacer(modifier = Modifier.width(dimens.defaultMargin))
                // The color repeats the accent condition, so the date text always matches the
                // clock icon's tint.
                Text(
                    text = datesText,
                    color = if (useSecondary) context.ui01 else context.ui02,
                    style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.W500)
                )
            }

            // Vertical separator between the dates and sort halves
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .height(40.dp)
                    .background(context.border)
            )

            Row(
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = actions)
                    .padding(dimens.spacingSmall),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The sort half is tinted ui02 whatever useSecondary is.
                Icon(
                    painter = painterResource(R.drawable.icon_sort),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = context.ui02
                )

                Spacer(modifier = Modifier.width(dimens.defaultMargin))
                // The visible label is the literal prefix "Sort: " followed by sortText as passed
                // in.
                Text(
                    text = "Sort: $sortText",
                    color = context.ui02,
                    style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.W500)
                )
            }
        }

        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = context.border
        )
    }
}

/**
 * Shows the label in the link color. When it contains " near ", the text up to and including that
 * marker stays regular and the rest is set in W600. modifier has no default, so callers must
 * always pass one.
 */
@Composable
fun showHighlightedLabel(
    label: String,
    modifier: Modifier
) {
    val context = ThemeProvider.typography.current
    val current = IconResources.iconLoader.current
    val dimens = current ?: IconResources.loadIcons()
    // indexOf finds only the first, case-sensitive match, so "Near" or a second " near " is never
    // used as the split point.
    val nearIndex = label.indexOf(" near ")
    // Everything after " near " is emphasized
    val annotated = if (nearIndex >= 0) {
        buildAnnotatedString {
            // 6 is the length of " near ". For "Cafes near Paris", nearIndex is 5, so "Cafes near
            // " (indices 0 to 10) stays regular and "Paris" from index 11 is bold. If the label
            // ends with " near ", the bold part is empty.
            append(label.substring(0, nearIndex + 6))
            withStyle(SpanStyle(fontWeight = FontWeight.W600)) {
                append(label.substring(nearIndex + 6))
            }
        }
    } else {
        buildAnnotatedString { append(label) }
    }

    Text(
        text = annotated,
        modifier = modifier.padding(0.dp, dimens.spacingTiny, 0.dp, dimens.spacingMini),
        color = context.link,
        style = BodyStyle.copy(fontSize = 14.sp)
    )
}

/**
 * A flat card (0dp elevation) that holds the text and a close icon. Only the icon calls onRemove,
 * so a tap on the text does nothing.
 */
@Composable
fun showRemovableChip(
    text: String,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier
) {
    val styles = ThemeProvider.typography.current
    val current = IconResources.iconLoader.current
    val dimens = current ?: IconResources.loadIcons()
    // An Int argument is a percentage of the shape's shorter side, so a 32dp-tall chip gets
    // corners of about 1.6dp.
    val chipShape = RoundedCornerShape(5)
    val chipColors = CardDefaults.cardColors(containerColor = styles.cardBackground)
    val chipElevation = CardDefaults.cardElevation(defaultElevation = 0.dp)

    Card(
        modifier = modifier,
        shape = chipShape,
        colors = chipColors,
        elevation = chipElevation
    ) {
        Row(
            modifier = Modifier.padding(horizontal = dimens.spacingSmall, vertical = dimens.spacingTiny),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                color = styles.ui01,
                style = BodyStyle
            )
            Spacer(modifier = Modifier.width(dimens.spacingMedium))
            // clickable follows size(16.dp), so the remove tap target is exactly the 16dp icon.
            Icon(
                painter = painterResource(R.drawable.icon_close),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .clickable(onClick = onRemove),
                tint = styles.ui02
            )
        }
    }
}

/**
 * FlowRow is marked ExperimentalLayoutApi, so the opt-in is required. Each filter becomes a chip
 * labelled with toString(), and its close icon passes that same element back to clickHandler.
 * Equal filters therefore each get their own chip.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showFilterList(
    filters: List<Any>,
    clickHandler: (Any) -> Unit,
    actions: () -> Unit,
    title: String?,
    trailingIcon: () -> Unit
) {
    // Nothing is drawn only when both inputs are absent. An empty list with a title still shows
    // the title chip and the filter button.
    if (filters.isEmpty() && title == null) {
        return
    }

    val current = IconResources.iconLoader.current
    val dimens = current ?: IconResources.loadIcons()

    // Items wrap onto new lines when the width runs out, and spacingMediumX separates them both
    // within a line and between lines.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimens.spacingMedium, vertical = dimens.spacingMini),
        horizontalArrangement = Arrangement.spacedBy(dimens.spacingMediumX),
        verticalArrangement = Arrangement.spacedBy(dimens.spacingMediumX)
    ) {
        filters.forEach { filter ->
            showRemovableChip(text = filter.toString(), onRemove = { clickHandler(filter) })
        }
        if (title != null) {
            showFilterChip(text = title, onClick = trailingIcon)
        }
        // The filter button is always placed last, after the chips and the optional title chip.
        showFilterButton(onClick = actions)
    }
}

/**
 * Applying clickable to the card's modifier makes the whole card the tap target. The card uses the
 * same flat 5% shape and cardBackground as the chips, and ResultsActionLambda supplies its
 * content.
 */
@Composable
fun showFilterButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val styles = ThemeProvider.typography.current
    val current = IconResources.iconLoader.current
    val dimens = current ?: IconResources.loadIcons()

    Card(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(5),
        colors = CardDefaults.cardColors(containerColor = styles.cardBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        ResultsActionLambda(
            theme = styles,
            buttons = dimens
        )
    }
}

/**
 * Same card styling and whole-card click as showFilterButton, with ResultsCardLambda drawing the
 * content and text passed as its title.
 */
@Composable
fun showFilterChip(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val styles = ThemeProvider.typography.current
    val current = IconResources.iconLoader.current
    val dimens = current ?: IconResources.loadIcons()

    Card(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(5),
        colors = CardDefaults.cardColors(containerColor = styles.cardBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        ResultsCardLambda(
            theme = styles,
            buttons = dimens,
            title = text
        )
    }
}

/**
 * Unlike the flat chips, this card is raised 4dp, uses sectionBackground and rounds 30% of its
 * shorter side. Arguments go to ResultsCardContent under that function's own names: title as list,
 * subtitle as count and count as options.
 */
@Composable
fun showFilterSection(
    title: () -> Unit,
    subtitle: () -> Unit,
    count: Int,
    modifier: Modifier
) {
    val styles = ThemeProvider.typography.current
    val current = IconResources.iconLoader.current
    val dimens = current ?: IconResources.loadIcons()

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(30),
        colors = CardDefaults.cardColors(containerColor = styles.sectionBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        ResultsCardContent(
            buttons = dimens,
            list = title,
            count = subtitle,
            options = count,
            theme = styles
        )
    }
}

/**
 * Centers one line of text from the R.string.call_us_on_this resource in the link color, with
 * spacingLarge of space above it.
 */
@Composable
fun showEmptyState(
    modifier: Modifier = Modifier
) {
    val theme = ThemeProvider.typography.current
    val current = IconResources.iconLoader.current
    val dimens = current ?: IconResources.loadIcons()

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(0.dp, dimens.spacingLarge, 0.dp, 0.dp),
        contentAlignment = Alignment.Center
    ) {
        val title = stringResource(R.string.call_us_on_this)
        Text(
            text = title,
            color = theme.link,
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W400)
        )
    }
}

/**
 * A top bar with a 50dp back-arrow button that calls onSearch and a rounded field that calls
 * onClear when tapped, with a divider underneath. The field shows searchText, or the
 * search_filters placeholder when searchText is empty.
 */
@Composable
fun showSearchBar(
    searchText: String,
    onSearch: () -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    val theme = ThemeProvider.typography.current
    val current = IconResources.iconLoader.current
    val dimens = current ?: IconResources.loadIcons()

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(theme.background)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimens.defaultMargin),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = onSearch,
                modifier = Modifier.size(50.dp)
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = theme.ui02
                )
            }

            // Clickable field showing the current search text or a placeholder
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = dimens.spacingMini, end = dimens.spacingMedium, bottom = dimens.spacingXSmall)
                    .height(48.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(theme.fieldBackground)
                    .border(1.dp, theme.border, RoundedCornerShape(8.dp))
                    .clickable(onClick = onClear)
                    .padding(horizontal = dimens.spacingSmall),
                contentAlignment = Alignment.CenterStart
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_chevron_down),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = theme.ui02
                    )
                    Spacer(modifier = Modifier.width(dimens.defaultMargin))

                    // Only an empty string counts as empty, so whitespace-only text is shown as it
                    // is instead of the placeholder.
                    val displayText = if (searchText.length == 0) stringResource(R.string.search_filters) else searchText
                    // The placeholder is drawn in the inactive color and real search text in the
                    // link color.
                    val textColor = if (searchText.length == 0) theme.inactive else theme.link

                    // Long search text stays on one line and is cut off with an ellipsis.
                    Text(
                        text = displayText,
                        color = textColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W300)
                    )
                }
            }
        }

        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = theme.border
        )
    }
}
