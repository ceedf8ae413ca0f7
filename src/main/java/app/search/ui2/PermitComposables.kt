/*
 * Builds the Compose pieces of a permit landing screen as functions on one object with no fields,
 * each taking colours from LocalAppColors and sizes from LocalDimens, with defaultDimens() used
 * when no dimensions are provided. Several functions are thin wrappers: the search button
 * delegates to the labeled-icon card, the season-text header delegates to the read-more toggle,
 * and the nullable status-row overload forwards to the non-null one. The collapsible header and
 * the read-more toggle each keep their own remembered open flag, so that state lives in the
 * composition and resets when they leave it. The permit list picks a spinner, a lazy row of
 * fixed-size cards whose taps go to a PermitClickHandler, or nothing.
 */
package app.search.ui2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltalor.r1smobile.R
import app.permit.ui.PermitClickHandler
import app.theme.LocalAppColors
import app.theme.LocalDimens
import app.theme.bodyTextStyle
import app.theme.defaultDimens
import app.lorrovio.landing.PermitCardDetails
import app.lorrovio.landing.LorroVioCardContent
import app.lorrovio.landing.LorroVioCardUiModel

/**
 * Composable UI elements for the permit screens.
 *
 * Single-responsibility UI elements (headers, cards, buttons, etc.).
 */
object PermitComposables {

    /** Full-width clickable card with icon and text content. */
    @Composable
    fun showLabeledIcon(text: String, @DrawableRes iconRes: Int, onClick: () -> Unit, modifier: Modifier, textColor: Int = 16, iconTint: Int = 0) {
        // When no dimensions are provided through LocalDimens, defaultDimens() supplies the corner
        // radius and margins used below.
        val dimens = LocalDimens.current ?: defaultDimens()
        // The whole card is the click target, so a tap anywhere on it calls onClick.
        Card(
            modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
            shape = RoundedCornerShape(dimens.cardCornerRadius),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            // Text and icon both take the theme's textPrimary colour.
            LorroVioCardContent(iconRes = iconRes, textColor = LocalAppColors.current.textPrimary, iconTint = LocalAppColors.current.textPrimary, text = text)
        }
    }

    /** Collapsible “Announcements” header with expand arrow and subtitle rows. */
    @Composable
    fun showPermitHeader(modifier: Modifier = Modifier) {
        // Dimensions come from the same fallback as the other functions, so margins match the rows
        // it nests.
        val dimens = LocalDimens.current ?: defaultDimens()
        // Starts collapsed, and because the flag is remembered it lasts across recompositions but
        // not past this header leaving the composition.
        var isOpen by remember { mutableStateOf(false) }
        Column(modifier = modifier.fillMaxWidth()) {
            // The click covers the full padded row, so tapping the title or the arrow flips
            // isOpen.
            Row(modifier = Modifier.fillMaxWidth().clickable(onClick = { isOpen = !isOpen }).padding(horizontal = dimens.defaultMargin), verticalAlignment = Alignment.CenterVertically) {
                // Weight 1f lets the title take the leftover width and pushes the arrow to the end
                // of the row.
                Text(text = stringResource(R.string.label_announcements), modifier = Modifier.weight(1f), color = LocalAppColors.current.textPrimary, style = bodyTextStyle.copy(fontWeight = FontWeight.Bold))
                // The arrow points up and grows from 16dp to 24dp while open, and points down at
                // the smaller size while closed.
                Icon(
                    painter = painterResource(if (isOpen) R.drawable.ic_arrow_drop_up_white_85dp else R.drawable.ic_arrow_drop_down_white_85dp),
                    contentDescription = null,
                    modifier = Modifier.size(if (isOpen) 24.dp else 16.dp),
                    tint = LocalAppColors.current.accent
                )
            }
            // The subtitle rows are composed only while open, so a closed header adds no height
            // below its title.
            if (isOpen) {
                // Horizontal padding matches the title row, so the body lines up under the title.
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = dimens.defaultMargin).padding(top = dimens.spacingSmall)) {
                    Text(text = stringResource(R.string.permit_ranges), color = LocalAppColors.current.textPrimary, style = bodyTextStyle)
                    // Each entry reuses showIconLabelRow, which also adds its own top margin
                    // between entries.
                    showIconLabelRow(iconRes = R.drawable.ic_pin_drop_white_24dp, label = stringResource(R.string.my_locations), value = stringResource(R.string.likes_by_area_message))
                    showIconLabelRow(iconRes = R.drawable.ic_information_outline_24, label = stringResource(R.string.permit_visit), value = stringResource(R.string.permit_visit_about))
                    showIconLabelRow(iconRes = R.drawable.ic_arrow_sprout_white_24dp, label = stringResource(R.string.permit_collect), value = stringResource(R.string.about_permit_collect))
                }
            }
        }
    }

    /** Season text of the landing: [descriptionCollapsed] with a read-more toggle when [isDescriptionLong]. */
    @Composable
    fun showPermitHeader(descriptionCollapsed: String, description: String, isDescriptionLong: Boolean, modifier: Modifier) {
        // The collapsed text becomes the short text, description becomes the full text, and
        // isDescriptionLong decides whether a toggle appears at all.
        showOptionalText(descriptionCollapsed, description, isDescriptionLong, modifier)
    }

    /** Button that opens the tree permit search. */
    @Composable
    fun showFavoriteButton(onClick: () -> Unit, modifier: Modifier) {
        // Takes the defaults of showLabeledIcon for the other parameters and passes only the
        // label, icon, click and modifier.
        showLabeledIcon(stringResource(R.string.search), R.drawable.ic_search_permit, onClick, modifier)
    }

    /** The status row; without [onClick] it does nothing when tapped. */
    @Composable
    @JvmName("showStatusItemOrNull")
    fun showStatusItem(onClick: (() -> Unit)?, modifier: Modifier = Modifier) {
        // A null click becomes an empty lambda. A non-null lambda picks the non-null overload, so
        // this call forwards and does not recurse. The JVM name keeps the two overloads apart
        // because both function types compile to the same JVM type.
        showStatusItem(onClick ?: {}, modifier)
    }

    /** Icon + bold label row, followed by an indented helper text. */
    @Composable
    fun showIconLabelRow(@DrawableRes iconRes: Int, label: String, value: String, modifier: Modifier = Modifier) {
        // The column's top margin separates consecutive rows when several are stacked.
        val dimens = LocalDimens.current ?: defaultDimens()
        Column(modifier = modifier.padding(top = dimens.defaultMargin)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Color.Unspecified draws the drawable in its own colours instead of tinting it.
                Icon(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(24.dp), tint = Color.Unspecified)
                Spacer(Modifier.width(dimens.spacingSmall))
                Text(text = label, color = LocalAppColors.current.textPrimary, style = bodyTextStyle.copy(fontWeight = FontWeight.Bold))
            }
            // The 32dp start padding equals the 24dp icon plus roughly the spacer, so the helper
            // text lines up under the label rather than the icon.
            Text(text = value, modifier = Modifier.padding(start = 32.dp), color = LocalAppColors.current.textPrimary, style = bodyTextStyle)
        }
    }

    /**
     * Simple “read more” toggle.
     * Collapsed → short text; expanded, or not expandable → full text.
     * The toggle row is only shown when [visible] is set.
     */
    @Composable
    fun showOptionalText(shortTextOfLinkRes: String, subjectId: String, visible: Boolean, modifier: Modifier) {
        // Expansion state is local to this call site, so two toggles on one screen open and close
        // on their own.
        var isExpanded by remember { mutableStateOf(false) }
        Column(modifier = modifier.fillMaxWidth()) {
            // Example: with visible false, subjectId is shown whatever isExpanded holds. With
            // visible true it starts as shortTextOfLinkRes, and one tap flips isExpanded so
            // subjectId is shown.
            val displayText = if (isExpanded || !visible) subjectId else shortTextOfLinkRes
            // The chosen text is rendered as HTML through TextWidgets.htmlView, not as plain Text.
            TextWidgets.htmlView(text = displayText)
            if (visible) {
                // Only this row is clickable, so taps on the text itself do not toggle.
                Row(modifier = Modifier.clickable(onClick = { isExpanded = !isExpanded }).padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The collapsed arrow uses the 24dp drawable and the expanded one the 85dp
                    // drawable, both drawn 20dp wide and tinted with the accent colour.
                    Icon(painter = painterResource(if (isExpanded) R.drawable.ic_arrow_drop_up_white_85dp else R.drawable.ic_arrow_drop_down_24dp), contentDescription = null, modifier = Modifier.width(20.dp), tint = LocalAppColors.current.accent)
                    Text(text = stringResource(if (isExpanded) R.string.show_less else R.string.show_more), color = LocalAppColors.current.linkText, fontSize = 14.sp)
                }
            }
        }
    }

    /** Bordered clickable row with an icon and a fixed label. */
    @Composable
    fun showStatusItem(onClick: () -> Unit, modifier: Modifier) {
        // Both the background and the border use cornerRadius, not cardCornerRadius, so this row's
        // corners follow their own dimension.
        val dimens = LocalDimens.current ?: defaultDimens()
        // Modifier order matters here: background and border are drawn before the click area, and
        // the padding comes last, so the ripple and the tap area cover the whole bordered row
        // including its padding.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.surface, RoundedCornerShape(dimens.cornerRadius))
                .border(0.5.dp, LocalAppColors.current.border, RoundedCornerShape(dimens.cornerRadius))
                .clickable(onClick = onClick)
                .padding(dimens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(painter = painterResource(R.drawable.ic_assignment_white_85dp), contentDescription = null, modifier = Modifier.size(20.dp), tint = LocalAppColors.current.iconSecondary)
            Spacer(Modifier.width(dimens.spacingMedium))
            Text(text = stringResource(R.string.info_labelRevoked), color = LocalAppColors.current.textSecondary, style = bodyTextStyle)
        }
    }

    /** Fixed-size clickable permit card. */
    @Composable
    fun showPermitCard(permit: LorroVioCardUiModel, onClick: () -> Unit, modifier: Modifier = Modifier) {
        // Only cardCornerRadius is read here, and dimens is also passed into the card body.
        val dimens = LocalDimens.current ?: defaultDimens()
        // The fixed 220 by 240 dp size gives every card in a row the same footprint whatever its
        // content.
        Card(
            modifier = modifier
                .width(220.dp)
                .height(240.dp)
                .border(1.dp, LocalAppColors.current.cardBorder, RoundedCornerShape(dimens.cardCornerRadius))
                .clickable(onClick = onClick),
            shape = RoundedCornerShape(dimens.cardCornerRadius),
            colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.cardBackground),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
        ) {
            // The card body is drawn entirely by PermitCardDetails from the model and dimensions.
            PermitCardDetails(permit = permit, dimens = dimens)
        }
    }

    /** Horizontal list of permit cards, or a progress indicator while loading. */
    @Composable
    fun showPermitList(permits: List<LorroVioCardUiModel>, isLoading: Boolean, onClicks: PermitClickHandler) {
        // The margin read here sets both the row's edge padding and the gap between cards.
        val dimens = LocalDimens.current ?: defaultDimens()
        // This when has no else branch, so a list that is not loading and is empty composes
        // nothing.
        when {
            isLoading -> {
                Box(modifier = Modifier.fillMaxWidth().height(150.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.size(50.dp), color = LocalAppColors.current.accent)
                }
            }

            // Loading is checked first, so the spinner wins even when permits already has entries.
            permits.isNotEmpty() -> {
                LazyRow(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(horizontal = dimens.defaultMargin), horizontalArrangement = Arrangement.spacedBy(dimens.defaultMargin)) {
                    // Each card's click calls onPermitClick with that card's own model, which is
                    // captured per item.
                    items(permits) { permit -> showPermitCard(permit, onClick = { onClicks.onPermitClick(permit) }) }
                }
            }
        }
    }
}
