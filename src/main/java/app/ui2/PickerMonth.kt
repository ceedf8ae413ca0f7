package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import calendar.CalendarColors
import calendar.CellClickHandler
import calendar.CellDescriptor
import calendar.MonthData
import java.util.Calendar

/**
 * One month of the date picker: its title, then its weeks of day cells in the picker's colours.
 * A day of a disabled weekday ([deactivatedDays], Calendar.DAY_OF_WEEK values), an unavailable day
 * or any day of a disabled calendar takes no tap; a tap on any other day goes to [clickHandler].
 */
@Composable
fun showMonth(
    monthData: MonthData,
    monthCells: List<*>,
    isCalendarEnabled: Boolean,
    deactivatedDays: List<*>,
    onDayClick: CalendarColors,
    flags: Int,
    clickHandler: CellClickHandler,
) {
    val colors = onDayClick
    Column(Modifier.fillMaxWidth()) {
        Text(
            "${monthData.label} ${monthData.year}",
            Modifier.fillMaxWidth().padding(vertical = 8.dp),
            color = Color(colors.titleText.toULong()),
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.SemiBold,
        )
        for (week in monthCells) {
            showWeek(week as List<*>, isCalendarEnabled, deactivatedDays, colors, clickHandler)
        }
    }
}

/** One week of day cells in a row. */
@Composable
fun showWeek(
    week: List<*>,
    isEnabled: Boolean,
    deactivatedDays: List<*>,
    onDayClick: CalendarColors,
    onDateClick: CellClickHandler,
) {
    Row(Modifier.fillMaxWidth()) {
        for (item in week) {
            showDayCell(item as CellDescriptor, deactivatedDays, isEnabled, onDayClick, onDateClick, Modifier.weight(1f))
        }
    }
}

/** One day cell; see [showMonth] for which days take a tap. */
@Composable
fun showDayCell(
    cell: CellDescriptor,
    deactivatedDays: List<*>,
    isCalendarEnabled: Boolean,
    onDayClick: CalendarColors,
    clickHandler: CellClickHandler,
    modifier: Modifier,
) {
    val colors = onDayClick
    val weekday = Calendar.getInstance().apply { time = cell.date }.get(Calendar.DAY_OF_WEEK)
    val open = isCalendarEnabled && cell.isCurrentMonth && cell.isSelectable && !cell.isUnavailable &&
        weekday !in deactivatedDays
    val (bg, fg) = when {
        !cell.isCurrentMonth -> colors.background to colors.background
        cell.isSelected -> colors.selectedBg to colors.selectedText
        !open -> colors.unavailableBg to colors.unavailableText
        cell.isToday -> colors.todayBg to colors.todayText
        else -> colors.selectableBg to colors.selectableText
    }
    Box(
        modifier.aspectRatio(1f).background(Color(bg.toULong())).clickable(enabled = open) { clickHandler(cell) },
        contentAlignment = Alignment.Center,
    ) {
        if (cell.isCurrentMonth) {
            Text(
                cell.value.toString(),
                color = Color(fg.toULong()),
                textDecoration = if (cell.isUnavailable) TextDecoration.LineThrough else null,
            )
        }
    }
}
