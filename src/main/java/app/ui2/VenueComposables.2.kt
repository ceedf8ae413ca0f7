package app.ui2

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.Venue

/** Full-width warning banner about the selected dates. */
@Composable
fun warningMessage(modifier: Modifier = Modifier) {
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
    // Blank text returns before AndroidView is composed. If the text later becomes blank, the
    // hosted view leaves the composition.
    if (displayText.isBlank()) return
    val context = androidx.compose.ui.platform.LocalContext.current
    // The factory lambda is remembered so the same instance is passed on every recomposition.
    val factory = remember { { ctx: Context -> MapViewFactory(ctx) } }
    // update runs once after the view is created and again on later recompositions, so setup can
    // be called repeatedly on the same view.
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
                // The first date line keeps its own alignment rule, so it matches the second line
                // only when that line exists.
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
    // The expanded parameter only seeds the first composition. Later changes to it are ignored
    // while this section stays composed.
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
    val colors = AppTheme.colors
    val iconSize = dimensionResource(R.dimen.info_row_icon_size)
    // In dark theme the icon background is the green tint at 22% alpha. In light theme it uses
    // bgExpired.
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
                Icon(imageVector = row.icon, contentDescription = null, tint = colors.linkGreen, modifier = Modifier.size(20.dp))
            }

            Spacer(modifier = Modifier.width(12.dp))

            // Text content
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = row.title, color = colors.textLabel,
                    style = MaterialTheme.typography.labelSmall,
                    maxLines = 1, overflow = TextOverflow.Ellipsis
                )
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
    // The upper bound is exclusive, so index 3 with size 3 throws.
    if (index >= 0 && index < size) {
        return
    }
    val message: String
    // A negative size is reported only when the index is non-negative. Index -1 with size -5 still
    // throws IndexOutOfBoundsException.
    if (index >= 0) {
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
    // Index equal to size passes, so index 3 with size 3 is accepted. Only index 4 or above, or a
    // negative index, throws.
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(indexOutOfRangeMessage(index, size, "index"))
    }
}

/** Throws unless `0 <= start <= end <= size`. */
fun checkRange(start: Int, end: Int, size: Int) {
    // The message names the first bound that is out of order. For example, with size 10, start 5
    // and end 3 the message is about end being less than start. Start 2 and end 12 reports the end
    // index. Start -1 reports the start index whatever end is.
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

fun indexOutOfRangeMessage(index: Int, size: Int, description: String): String {
    // A negative index is reported before size is checked, so a negative size never masks a
    // negative-index message.
    if (index < 0) {
        return MessageFormatter.format("%s (%s) must not be negative", description, index)
    }
    if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
    }
    return MessageFormatter.format("%s (%s) must not be greater than size (%s)", description, index, size)
}
