/*
 * Draws one calendar day cell in Compose, and separately picks a camera id from lens facing.
 * DayCell first works out the cell's effective state: a weekday listed in deactivatedDays cancels
 * selection, range role and read-only availability. That state then chooses a background and text
 * color pair, a day label with an optional status suffix, and a spoken description. Background,
 * today circle, click handling and semantics are each built as a separate modifier and chained
 * onto the caller's modifier. selectCameraId does not depend on any of this.
 */
package app.ui2

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.camera2.internal.compat.CameraManagerCompat
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.IconResources
import calendar.CalendarColors
import calendar.CellClickHandler
import calendar.CellDescriptor
import calendar.RangePosition
import java.util.Calendar

@Composable
fun DayCell(
    cell: CellDescriptor,
    isEditable: Boolean,
    deactivatedDays: List<Int>,
    colors: CalendarColors,
    onClick: CellClickHandler,
    modifier: Modifier
) {
    if (IconResources.iconLoader.current == null) {
        IconResources.loadIcons()
    }
    // The date is a stable identifier for a calendar cell.
    val calendar: Calendar = remember(cell.date) {
        // Keyed on cell.date, so the Calendar instance is rebuilt only when the cell's date
        // changes, not on every recomposition.
        val instance: Calendar = Calendar.getInstance()
        instance.setTime(cell.date)
        instance
    }
    // Determine effective states
    val isDeactivated: Boolean = deactivatedDays.contains(calendar.get(Calendar.DAY_OF_WEEK))
    val rangePosition: RangePosition
    val isReserved: Boolean
    val isNotYetReleased: Boolean
    val isSelected: Boolean
    val isReadOnlyAvailable: Boolean
    // For example, if deactivatedDays holds Calendar.SUNDAY (1), every Sunday loses its selection
    // and range role here, while its reserved and not-yet-released flags still pass through
    // unchanged.
    if (isDeactivated) {
        rangePosition = RangePosition.NONE
        isReserved = cell.isReserved
        isNotYetReleased = cell.isNotYetReleased
        isSelected = false
        isReadOnlyAvailable = false
    } else {
        isSelected = cell.isSelected
        rangePosition = cell.rangePosition
        isReserved = cell.isReserved
        isNotYetReleased = cell.isNotYetReleased
        // Read-only availability applies only when editing is off and the day is available; it
        // decides the read-only colors further down.
        isReadOnlyAvailable = !isEditable && cell.isAvailable
    }
    val isFirstComeFirstServed: Boolean = cell.isFirstComeFirstServed
    val isNoTicketRequired: Boolean = cell.isNoTicketRequired
    val isInRangeUnavailable: Boolean = cell.isInRangeUnavailable
    // The first matching branch wins, so branch order sets precedence. A selected, available FIRST
    // cell matches the selected branch before the FIRST branch. A selected MIDDLE cell skips that
    // branch and reaches rangeMiddle, unless isInRangeUnavailable is set. Days outside the month
    // get transparent text.
    val (bgColor, textColor) = when {
        !cell.isCurrentMonth -> colors.outsideMonthBg to Color.Transparent
        isNotYetReleased && !cell.isAvailable -> colors.nyrBg to colors.nyrText
        isDeactivated -> colors.deactivatedBg to colors.deactivatedText
        // An unavailable day with no selection and no range role borrows the deactivated
        // background but takes notSelectableText. This keeps it apart from a weekday deactivation,
        // which uses deactivatedText.
        !cell.isAvailable && !isSelected && rangePosition == RangePosition.NONE && !isInRangeUnavailable ->
            colors.deactivatedBg to colors.notSelectableText
        isSelected && cell.isAvailable && rangePosition != RangePosition.MIDDLE ->
            colors.selectedBg to colors.selectedText
        isNoTicketRequired && cell.isAvailable -> colors.ntrBg to colors.ntrText
        rangePosition == RangePosition.FIRST -> colors.selectedBg to colors.selectedText
        rangePosition == RangePosition.LAST -> colors.selectedBg to colors.selectedText
        rangePosition == RangePosition.MIDDLE && !isInRangeUnavailable ->
            colors.rangeMiddleBg to colors.rangeMiddleText
        isReadOnlyAvailable && !isInRangeUnavailable -> colors.readOnlyBg to colors.readOnlyText
        isReserved -> colors.reservedBg to colors.reservedText
        isInRangeUnavailable -> colors.rangeUnavailableBg to colors.rangeUnavailableText
        isFirstComeFirstServed -> colors.fcfsBg to colors.fcfsText
        cell.isAvailable -> colors.selectableBg to colors.selectableText
        else -> colors.background to colors.notSelectableText
    }

    // Animated colors
    val animatedBgColor = animateColorAsState(bgColor, tween(200), label = "cellBgColor")

    // Today circle shows only on unselected days of the current month while editing.
    val showTodayCircle = cell.isToday && cell.isCurrentMonth && isEditable && !isSelected &&
        rangePosition == RangePosition.NONE

    // The day number, with a small status suffix on a second line for some states.
    val digit: AnnotatedString? = if (!cell.isCurrentMonth) {
        // A null label means the cell's Box draws no Text at all.
        null
    } else {
        val dayValue = cell.day.toString()
        // Again the first match wins. Read-only available days and deactivated days show only the
        // number, before any suffix branch. A reserved day still gets "NT" or "NR" if those flags
        // are set. It loses "FF" and "A" and falls through to the strikethrough branch instead.
        when {
            !isEditable && cell.isAvailable -> {
                buildAnnotatedString {
                    withStyle(SpanStyle(color = textColor)) { append(dayValue) }
                }
            }
            isDeactivated -> {
                buildAnnotatedString {
                    withStyle(SpanStyle(color = textColor)) { append(dayValue) }
                }
            }
            isNoTicketRequired -> {
                buildAnnotatedString {
                    withStyle(SpanStyle(color = textColor)) { append(dayValue) }
                    // The newline puts the 10sp status code on a second line under the day number;
                    // the fixed 48dp height has to fit both lines.
                    append("\n")
                    withStyle(SpanStyle(color = textColor, fontSize = 10.sp, fontWeight = FontWeight.Medium)) { append("NT") }
                }
            }
            isNotYetReleased -> {
                buildAnnotatedString {
                    withStyle(SpanStyle(color = textColor)) { append(dayValue) }
                    append("\n")
                    withStyle(SpanStyle(color = textColor, fontSize = 10.sp, fontWeight = FontWeight.Medium)) { append("NR") }
                }
            }
            isFirstComeFirstServed && !isReserved -> {
                buildAnnotatedString {
                    withStyle(SpanStyle(color = textColor)) {
                        append(dayValue)
                    }
                    append("\n")
                    withStyle(SpanStyle(color = textColor, fontSize = 10.sp, fontWeight = FontWeight.Medium)) {
                        append("FF")
                    }
                }
            }
            cell.isAvailable && !isReserved -> {
                buildAnnotatedString {
                    withStyle(SpanStyle(color = textColor)) { append(dayValue) }
                    append("\n")
                    withStyle(SpanStyle(color = textColor, fontSize = 10.sp, fontWeight = FontWeight.Medium)) { append("A") }
                }
            }
            isReserved -> {
                buildAnnotatedString {
                    // Reserved days show only the struck-through number, with no suffix.
                    withStyle(SpanStyle(color = textColor, textDecoration = TextDecoration.LineThrough)) { append(dayValue) }
                }
            }
            else -> {
                buildAnnotatedString {
                    withStyle(SpanStyle(color = textColor)) { append(dayValue) }
                }
            }
        }
    }

    // The description is recomputed only when one of these listed values changes. For example, a
    // selected range start on the 5th that is also today reads "Day 5, Today, Selected, range
    // start".
    val accessibilityDesc: String? = remember(
        cell.day, cell.isCurrentMonth, isSelected, cell.isAvailable, cell.isFirstComeFirstServed,
        cell.isNotYetReleased, cell.isNoTicketRequired, isReserved, rangePosition, isDeactivated
    ) {
        // Returning null here leaves days outside the month without a semantics modifier.
        if (!cell.isCurrentMonth) return@remember null
        buildList {
            add("Day ${cell.day}")
            if (cell.isToday) add("Today")
            when {
                // Weekday deactivation is checked first. Selected range states come next, so a
                // selected cell never reports its underlying availability status.
                isDeactivated -> add("Not available")
                isSelected && rangePosition == RangePosition.FIRST -> add("Selected, range start")
                isSelected && rangePosition == RangePosition.LAST -> add("Selected, range end")
                isSelected && rangePosition == RangePosition.MIDDLE -> add("Selected, in range")
                isSelected -> add("Selected")
                cell.isNotYetReleased -> add("Not yet released")
                cell.isNoTicketRequired -> add("No ticket required")
                cell.isFirstComeFirstServed -> add("First come first served")
                isReserved -> add("Reserved")
                cell.isAvailable -> add("Available")
                else -> add("Not available")
            }
        }.joinToString(", ")
    }

    // Background, with a border for grid lines on days of the current month
    val backgroundModifier = if (cell.isCurrentMonth) {
        // Only days of the current month get the animated color and the 0.5dp grid border. Other
        // days use the static outsideMonthBg, the same color the color table gives them.
        Modifier.background(animatedBgColor.value, RectangleShape)
            .border(0.5.dp, colors.gridDivider, RectangleShape)
    } else {
        Modifier.background(colors.outsideMonthBg, RectangleShape)
    }

    val todayCircleModifier = if (showTodayCircle) {
        // The color is read into a local before the draw lambda, so the lambda does not capture
        // the colors object.
        val circleColor = colors.selectedBg
        // The stroke width is converted to pixels inside the draw scope. With no radius or center
        // given, drawCircle fills the smaller side of the cell, centered.
        Modifier.drawBehind { drawCircle(color = circleColor, style = Stroke(width = 1.dp.toPx())) }
    } else {
        Modifier
    }

    // Only current-month days that are not deactivated respond to taps, and the handler receives
    // the whole descriptor.
    val clickModifier = if (cell.isCurrentMonth && !isDeactivated) {
        Modifier.clickable { onClick.onCellClick(cell) }
    } else {
        Modifier
    }

    val semanticsModifier = if (accessibilityDesc != null) {
        // mergeDescendants is false, so this description sits on the Box itself rather than
        // absorbing the Text child's semantics.
        Modifier.semantics(mergeDescendants = false) { contentDescription = accessibilityDesc }
    } else {
        Modifier
    }

    // Chain order matters. The size comes first, then the background is drawn, then the today
    // circle on top of it. Clickable comes after those, so its indication covers the full sized
    // area. The height is fixed at 48dp, and the width is at least 48dp.
    val cellModifier = modifier
        .height(48.dp)
        .widthIn(min = 48.dp)
        .then(backgroundModifier)
        .then(todayCircleModifier)
        .then(clickModifier)
        .then(semanticsModifier)

    Box(
        modifier = cellModifier,
        contentAlignment = Alignment.Center
    ) {
        if (digit != null) {
            Text(
                text = digit,
                fontSize = 16.sp,
                fontFamily = FontFamily.Default,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            )
        }
    }
}

/**
 * Works only on the default {"0","1"} id pair: returns "1" when [current] is 1 and camera "0"
 * faces back, "0" when [current] is 0 and camera "1" faces front, and null otherwise.
 */
@Throws(CameraAccessExceptionCompat::class)
fun selectCameraId(
    lookup: CameraManagerCompat,
    current: Int?,
    cameraIds: List<String>
): String? {
    // A null position returns before any camera is queried, so no exception can come from this
    // path.
    if (current == null) return null
    // Both "0" and "1" must be present; other ids are ignored. For example, ["0", "2"] returns
    // null without querying characteristics.
    if (!(cameraIds.contains("0") && cameraIds.contains("1"))) return null
    return when (current) {
        // The !! throws NullPointerException if LENS_FACING is absent. The characteristics lookup
        // itself may throw the declared CameraAccessExceptionCompat.
        1 -> if (lookup.getCameraCharacteristicsCompat("0").get(CameraCharacteristics.LENS_FACING)!! == CameraMetadata.LENS_FACING_BACK) "1" else null
        0 -> if (lookup.getCameraCharacteristicsCompat("1").get(CameraCharacteristics.LENS_FACING)!! == CameraMetadata.LENS_FACING_FRONT) "0" else null
        else -> null
    }
}
