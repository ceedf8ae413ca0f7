package app.calendar

import java.util.Date

/**
 * Read-only data passed to every plugin for a single day cell.
 */
data class CellContext(
    val date: Date,
    val dayOfMonth: Int,
    val isInCurrentMonth: Boolean,
    val isToday: Boolean,
    /** Whether the calendar itself allows selecting the cell (current month and min/max range). */
    val baseCalendarSelectable: Boolean,
    /** Current selection state (before tap updates it). */
    val isSelected: Boolean,
    val isDeactivatedDayOfWeek: Boolean,
) {
    /**
     * Lists every field. Keep it in step when fields are added.
     */
    override fun toString(): String =
        "CellContextV2(date=$date, dayOfMonth=$dayOfMonth, isInCurrentMonth=$isInCurrentMonth, " +
            "isToday=$isToday, baseCalendarSelectable=$baseCalendarSelectable, isSelected=$isSelected, " +
            "isDeactivatedDayOfWeek=$isDeactivatedDayOfWeek)"
}
