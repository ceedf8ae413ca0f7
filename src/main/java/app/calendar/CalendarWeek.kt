/*
 * Lays out one week as a row of equally wide day cells with vertical dividers between them, and
 * leaves the drawing and selection of each cell to renderDayCell.
 */
package app.calendar

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.calendar.CellClickHandler
import app.calendar.CellPluginRegistry
import app.calendar.CellDescriptor
import app.ui2.renderDayCell
import calendar.CalendarColors

/**
 * Thickness in dp of the vertical lines between day cells.
 */
val weekDividerThickness = 1f

@Composable
fun renderWeek(week: List<CellDescriptor>,
               registry: CellPluginRegistry,
               deactivatedDays: List<Int>,
               colors: CalendarColors,
               onSelect: CellClickHandler) {
    // Intrinsic height lets the vertical dividers span the row
    Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
        // Each cell gets weight(1f), so seven cells split the width left after the six dividers
        // equally. The dividers use fillMaxHeight inside the IntrinsicSize.Min row, so they grow
        // to the height of the tallest cell.
        week.forEachIndexed { index, cell ->
            if (index > 0) {
                VerticalDivider(Modifier.fillMaxHeight(), thickness = weekDividerThickness.dp, color = Color(colors.gridDivider.toULong()))
            }
            renderDayCell(cell, registry, deactivatedDays, colors, onSelect,
                modifier = Modifier.weight(1f))
        }
    }
}
