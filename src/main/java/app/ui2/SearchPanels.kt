/*
 * Stateless Compose panels for a search and alert screen, grouped on one object. Each function
 * draws one self-contained section from its parameters and reports taps back through callback
 * lambdas. Each function reads colors and dimensions from Theme at the start of composition, so
 * palette and spacing follow whatever Theme supplies. The only state kept across recompositions is
 * the open flag of the tour dropdown in showSearchFilters. Every other shown value belongs to the
 * caller, which must recompose with new arguments after a callback fires.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Theme
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.JalmeRelItemData

object SearchPanels {
    /**
     * Draws a bottom bar with a cancel button and one outlined action button. The two buttons
     * split the width equally through weight(1f). The action button depends on isSaveEnabled: true
     * gives the manage-settings button wired to onManage, and false gives the save-settings button
     * wired to onSave, enabled by isManaged. So onSave can fire only when isSaveEnabled is false
     * and isManaged is true. The caller's modifier comes first in the chain, ahead of the panel's
     * own width, background and padding.
     */
    @Composable
    @JvmStatic
    fun showSaveOptions(
        isSaveEnabled: Boolean,
        isManaged: Boolean,
        onCancel: () -> Unit,
        onSave: () -> Unit,
        onManage: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        val colors = Theme.colors

        val dimens = Theme.dimens

        // The same value serves as the row's side padding and as the gap between buttons, so the
        // outer margins and the middle gap match.
        val horizontalSpacing = dimens.spacingLarge

        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(colors.surfaceMild, RectangleShape)
                .padding(bottom = dimens.spacingMiniX)
        ) {
            // The divider sits at the top edge of the colored panel, and its bottom padding
            // separates it from the button row.
            HorizontalDivider(
                modifier = Modifier.padding(bottom = dimens.spacingMiniX),
                thickness = 1.dp,
                color = colors.divider
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalSpacing),
                horizontalArrangement = Arrangement.spacedBy(horizontalSpacing)
            ) {
                // weight is available here only because this call sits inside the Row's scope; it
                // gives this button half of the width left after padding and the gap.
                ButtonsTypo.textButton(
                    text = stringResource(R.string.action_cancel),
                    textColor = colors.buttonText,
                    borderColor = colors.buttonText,
                    onClick = onCancel,
                    modifier = Modifier.weight(1f)
                )

                // Only one of the two outlined buttons is composed on a pass, so the row always
                // holds exactly two buttons.
                if (isSaveEnabled) {
                    ButtonsTypo.outlinedButton(
                        label = stringResource(R.string.txt_manage_alert_settings),
                        modifier = Modifier.weight(1f),
                        onClick = onManage
                    )
                } else {
                    // With enabled false, the button ignores taps, so onSave is not called until
                    // isManaged becomes true.
                    ButtonsTypo.outlinedButton(
                        label = stringResource(R.string.txt_save_alert_settings),
                        modifier = Modifier.weight(1f),
                        onClick = onSave,
                        enabled = isManaged
                    )
                }
            }
        }
    }

    /**
     * Shows a rounded box with a bold heading and a message, both fixed string resources. The
     * chain pads, then paints the background, then pads again. The outer spacingSmall becomes a
     * margin outside the rounded box, and the inner spacingSmall is room between the box edge and
     * the text. Reordering these calls would change which padding falls inside the colored area.
     */
    @Composable
    @JvmStatic
    fun showNoResults(modifier: Modifier = Modifier) {
        val colors = Theme.colors

        val dimens = Theme.dimens

        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(dimens.spacingSmall)
                .background(colors.surfaceMild, RoundedCornerShape(dimens.cornerRadius))
                .padding(dimens.spacingSmall)
        ) {
            Text(
                text = stringResource(R.string.txtNoAvailabilities),
                modifier = Modifier.padding(dimens.spacingTinyX),
                color = colors.text01,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default
            )

            // Same size and family as the heading above; only the missing bold weight sets the two
            // lines apart.
            Text(
                text = stringResource(R.string.msg_no_availabilities_tap_for_tips),
                modifier = Modifier.padding(dimens.spacingTinyX),
                color = colors.text01,
                fontSize = 12.sp,
                fontFamily = FontFamily.Default
            )
        }
    }

    /**
     * Draws a card that lists saved alerts, with a header link to manage them. Each entry in
     * savedAlerts becomes one line of text, in list order. An empty list leaves the inner column
     * empty, but the header and the trailing note still show. Unlike the other panels this one
     * takes no modifier, so callers cannot change its outer layout.
     */
    @Composable
    @JvmStatic
    fun showSavedAlerts(
        savedAlerts: List<JalmeRelItemData>,
        alertId: Long,
        onManageAlertsClick: () -> Unit
    ) {
        val colors = Theme.colors

        val dimens = Theme.dimens

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .background(colors.surfaceMild, RoundedCornerShape(dimens.cornerRadius))
                .padding(dimens.spacingSmall)
        ) {
            // Saved Alerts Header
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.txt_saved_alerts),
                    color = colors.text01,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Default
                )
                // The icon and the label share one clickable Row, so a tap on either one calls
                // onManageAlertsClick.
                Row(
                    modifier = Modifier.clickable(onClick = onManageAlertsClick),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The description is null because the label beside it already names the
                    // action.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_external_icon),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colors.link
                    )
                    Spacer(modifier = Modifier.width(dimens.spacingMini))
                    Text(
                        text = stringResource(R.string.txt_manage_alerts),
                        color = colors.link,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Default
                    )
                }
            }

            // Saved Alerts List
            Column(
                modifier = Modifier.padding(top = dimens.spacingSmallX),
                verticalArrangement = Arrangement.spacedBy(dimens.spacingTiny)
            ) {
                // Missing fields are filled in per entry, so no alert is skipped. An entry with
                // name "Lakeside" and alertCount 3 renders "Lakeside (3)". A null count renders
                // "Lakeside (0)", and a null name with count 3 renders " (3)".
                savedAlerts.forEach { alert ->
                    val alertCount = alert.alertCount ?: 0L
                    val campgroundName = alert.campgroundName ?: ""
                    val alertText = "$campgroundName ($alertCount)"
                    Text(
                        text = alertText,
                        color = colors.text01,
                        fontSize = 14.sp,
                        fontFamily = FontFamily.Default
                    )
                }
            }

            // alertId is turned into text and passed as the single format argument of this string
            // resource.
            Text(
                text = stringResource(R.string.txt_site_naming_plural, alertId.toString()),
                modifier = Modifier.padding(top = 5.dp),
                color = colors.text01,
                fontSize = 12.sp,
                fontFamily = FontFamily.Default
            )
        }
    }

    /**
     * Lays out the filter form from top to bottom: a heading, a summary row, an optional tour
     * dropdown, optional filter chips, a date row, a counter with minus and plus buttons, a
     * flexible checkbox and a closing note. showDates swaps icons and strings and hides the nights
     * heading and the chips. showNights with a non-empty tourOptions adds the dropdown. showTours
     * affects only the closing note. Empty facilityId or campgroundId shows a placeholder.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    @JvmStatic
    fun showSearchFilters(
        facilityId: String,
        campgroundId: String,
        selectedTourIndex: Int,
        tourId: String,
        isExpanded: Boolean,
        filterLabels: List<String>,
        isFlexible: Boolean,
        showNights: Boolean,
        showDates: Boolean,
        showTours: Boolean,
        selectedTour: String,
        tourOptions: List<String>,
        selectedDate: String,
        onDateClick: () -> Unit,
        onNightsMinus: () -> Unit,
        onNightsPlus: () -> Unit,
        onTourSelected: (Int) -> Unit,
        onFlexibleChange: (Boolean) -> Unit,
        onToggleFiltersExpand: () -> Unit
    ) {
        val colors = Theme.colors

        val dimens = Theme.dimens

        // These are cached once per composition because several rows below reuse them.
        val spacingTiny = dimens.spacingTiny

        val cornerRadius = dimens.cornerRadius

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimens.defaultMargin)
        ) {

            Text(
                text = stringResource(R.string.txt_search_filters),
                modifier = Modifier.padding(top = dimens.defaultMargin),
                color = colors.text01,
                fontSize = 14.sp,
                fontFamily = FontFamily.Default
            )

            Row(
                modifier = Modifier.padding(top = dimens.spacingMedium),
                verticalAlignment = Alignment.Top
            ) {

                // showDates picks between two 24dp drawables; the rest of the row does not change
                // size.
                Image(
                    painter = painterResource(
                        id = if (showDates) R.drawable.ic_tour_24 else R.drawable.ic_campground_24
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                )

                Column(
                    modifier = Modifier
                        .padding(start = dimens.spacingSmall)
                ) {

                    // The nights heading appears only when showDates is false.
                    if (!showDates) {
                        Text(
                            text = stringResource(R.string.txt_nights),
                            color = colors.text01,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily.Default
                        )
                    }

                    // An empty facilityId shows the select placeholder; any other value is shown
                    // exactly as given.
                    Text(
                        text = if (facilityId.isEmpty()) {
                            stringResource(R.string.txt_select)
                        } else {
                            facilityId
                        },
                        modifier = Modifier.padding(top = if (showDates) {
                            0.dp
                        } else {
                            spacingTiny
                        }),
                        color = colors.text01,
                        fontSize = 14.sp,
                        fontFamily = FontFamily.Default
                    )
                }
            }

            // Both conditions must hold, so an empty tourOptions hides the tour name and the
            // picker even when showNights is true.
            if (showNights && tourOptions.isNotEmpty()) {
                Text(
                    text = selectedTour,
                    modifier = Modifier.padding(top = dimens.defaultMargin),
                    color = colors.text01,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Default
                )

                // Tour picker
                val isExpanded = remember { mutableStateOf(false) }
                // The remembered isExpanded just above shadows the parameter of the same name for
                // the rest of this block. It tracks only whether the menu is open: it starts false
                // and is reset on dismissal or selection. The lambda is remembered once, so each
                // recomposition passes the same instance. It stays correct because it captures the
                // state holder, not a snapshot of its value.
                val onExpandedChange: (Boolean) -> Unit = remember {
                    { expanded: Boolean -> isExpanded.value = expanded }
                }

                // Tapping the anchor field makes the box call onExpandedChange with the toggled
                // value, which opens or closes the menu.
                ExposedDropdownMenuBox(
                    expanded = isExpanded.value,
                    onExpandedChange = onExpandedChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = spacingTiny)
                ) {
                    // readOnly and a no-op onValueChange make the field display only; it shows
                    // selectedDate and cannot be typed into. menuAnchor marks it as the element
                    // the menu is positioned against and toggled from.
                    OutlinedTextField(
                        value = selectedDate,
                        onValueChange = {},
                        readOnly = true,
                        trailingIcon = {
                            ExposedDropdownMenuDefaults.TrailingIcon(expanded = isExpanded.value)
                        },
                        modifier = Modifier
                            .menuAnchor()
                            .fillMaxWidth()
                    )

                    // Dismissing the menu, for example by tapping outside, closes it without
                    // calling onTourSelected.
                    ExposedDropdownMenu(
                        expanded = isExpanded.value,
                        onDismissRequest = { isExpanded.value = false }
                    ) {
                        // Only the position is reported. Tapping the third entry calls
                        // onTourSelected(2) and then closes the menu. The tour name shown above
                        // changes only when the caller passes a new selectedTour.
                        tourOptions.forEachIndexed { index, tour ->
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        text = tour,
                                        color = colors.text01
                                    )
                                },
                                onClick = {
                                    onTourSelected(index)
                                    isExpanded.value = false
                                }
                            )
                        }
                    }
                }
            }

            // The chip section needs showDates false and at least one label; otherwise it is
            // skipped entirely.
            if (!showDates && filterLabels.isNotEmpty()) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimens.spacingRegular),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_filter_24),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                    )
                    Text(
                        text = stringResource(R.string.txt_filter_alerts),
                        modifier = Modifier.padding(start = dimens.spacingSmall),
                        color = colors.text01,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Default
                    )
                    // This icon carries a content description, unlike the decorative icons here,
                    // but it has no click handler.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_info_24),
                        contentDescription = stringResource(R.string.txt_filter_info),
                        modifier = Modifier
                            .padding(start = dimens.spacingSmall)
                            .size(24.dp),
                        tint = colors.link
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimens.spacingMini),
                    horizontalArrangement = Arrangement.spacedBy(spacingTiny),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Only the first four labels are shown while collapsed
                    val labelsToShow = if (filterLabels.size > 4 && !isFlexible) {
                        // With six labels and isFlexible false, take(4) keeps the first four, and
                        // the chip below reads "+ 2" followed by the more text. With isFlexible
                        // true all six show, and the show-less chip appears instead. With four or
                        // fewer labels, the list is shown unchanged.
                        filterLabels.take(4)
                    } else {
                        filterLabels
                    }

                    labelsToShow.forEach { label ->
                        Text(
                            text = label,
                            modifier = Modifier
                                .background(colors.surfaceMild, RoundedCornerShape(4.dp))
                                .padding(horizontal = 8.dp, vertical = 2.dp),
                            color = colors.text02,
                            fontSize = 12.sp,
                            fontFamily = FontFamily.Default
                        )
                    }

                    // A toggle chip appears only when there are more than four labels. Both
                    // variants call onToggleFiltersExpand, and the caller decides what changes.
                    if (filterLabels.size > 4) {
                        if (!isFlexible) {
                            // clickable comes first in the chain, so the whole chip, including its
                            // background and padding, responds to taps.
                            Text(
                                text = "+ ${filterLabels.size - 4} ${stringResource(R.string.txt_more)}",
                                modifier = Modifier
                                    .clickable(onClick = onToggleFiltersExpand)
                                    .background(colors.surfaceMild, RoundedCornerShape(4.dp))
                                    .padding(8.dp, 2.dp),
                                color = colors.link,
                                fontSize = 12.sp,
                                fontFamily = FontFamily.Default
                            )
                        } else {
                            Text(
                                text = "- ${stringResource(R.string.txt_show_less)}",
                                modifier = Modifier
                                    .clickable(onClick = onToggleFiltersExpand)
                                    .background(colors.surfaceMild, RoundedCornerShape(4.dp))
                                    .padding(8.dp, 2.dp),
                                color = colors.link,
                                fontSize = 12.sp,
                                fontFamily = FontFamily.Default
                            )
                        }
                    }

                }
            }

            // The dates heading and the row below appear for every flag combination.
            Text(
                text = stringResource(R.string.txt_dates),
                modifier = Modifier.padding(top = dimens.defaultMargin),
                color = colors.text01,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default
            )

            // clickable comes after the inner padding(10.dp), so onDateClick fires only for taps
            // on the content inside that padding, not on the full colored box.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacingTiny)
                    .background(colors.surfaceMild, RoundedCornerShape(cornerRadius))
                    .padding(10.dp)
                    .clickable(onClick = onDateClick),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Icon(
                    painter = painterResource(id = R.drawable.ic_calendar_filled_24),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    tint = colors.text02
                )

                // An empty campgroundId shows the date-range placeholder in the muted text02
                // color. Any other value is shown in text01.
                Text(
                    text = if (campgroundId.isEmpty()) {
                        stringResource(R.string.txt_select_date_range)
                    } else {
                        campgroundId
                    },
                    modifier = Modifier
                        .padding(start = 10.dp),
                    color = if (campgroundId.isEmpty()) {
                        colors.text02
                    } else {
                        colors.text01
                    },
                    fontSize = 14.sp,
                    fontFamily = FontFamily.Default
                )
            }

            // showDates picks the heading string for the number section below.
            Text(
                text = stringResource(if (showDates) {
                    R.string.txt_add_tour_number
                } else {
                    R.string.txt_site_number
                }),
                modifier = Modifier.padding(top = dimens.defaultMargin),
                color = colors.text01,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default
            )

            // isBlank also treats whitespace as empty, so a tourId of "  " hides this line just
            // like "".
            if (!tourId.isBlank()) {

                Text(
                    text = tourId,
                    modifier = Modifier.padding(top = dimens.spacingMini),
                    color = colors.text02,
                    fontSize = 12.sp,
                    fontFamily = FontFamily.Default
                )

            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimens.spacingRegular),
                horizontalArrangement = Arrangement.spacedBy(dimens.spacingSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The minus and plus buttons only report taps. The number in the box is
                // selectedTourIndex, and no range is enforced here, so limits and updates are up
                // to the caller.
                IconButton(onClick = onNightsMinus) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_minus_24),
                        contentDescription = null
                    )
                }

                // The 40dp square keeps the counter the same size whatever number it holds, and
                // the number is centered inside it.
                Box(
                    modifier = Modifier
                        .width(40.dp)
                        .height(40.dp)
                        .background(colors.surfaceMild, RoundedCornerShape(cornerRadius)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = selectedTourIndex.toString(),
                        color = colors.text01,
                        fontSize = 14.sp,
                        fontFamily = FontFamily.Default
                    )
                }

                IconButton(onClick = onNightsPlus) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_plus_24),
                        contentDescription = null
                    )
                }

            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimens.defaultMargin),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = stringResource(R.string.txt_flexible),
                    color = colors.text01,
                    fontSize = 14.sp,
                    fontFamily = FontFamily.Default
                )

                // This reads the isExpanded parameter, because the remembered state of the same
                // name is scoped to the tour picker block. A tap calls onFlexibleChange with the
                // new checked value, and the box changes only after the caller passes an updated
                // isExpanded.
                Checkbox(
                    checked = isExpanded,
                    onCheckedChange = onFlexibleChange
                )

            }

            // Either showTours or showDates selects the tours note; only when both are false does
            // the flexible alert note show.
            val flexibleLabel = if (showTours || showDates) {
                stringResource(R.string.txt_add_tours_configure_alerts)
            } else {
                stringResource(R.string.txt_flexible_alert)
            }

            // The same pad, paint, pad pattern as the other cards applies here: defaultMargin
            // stays outside the colored box, and spacingTinyX sits inside it.
            Text(
                text = flexibleLabel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimens.defaultMargin)
                    .background(colors.surfaceMild, RoundedCornerShape(cornerRadius))
                    .padding(dimens.spacingTinyX),
                color = colors.text01,
                fontSize = 12.sp,
                fontFamily = FontFamily.Default
            )
        }
    }
}
