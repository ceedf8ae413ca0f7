/*
 * Holds one day of a month grid. isSelected is its only mutable field, and CalendarState's
 * selection methods set and clear it.
 */
package app.calendar

import java.util.Date

data class CellDescriptor(
    val date: Date,
    val isCurrentMonth: Boolean,
    val isSelectable: Boolean,
    var isSelected: Boolean = false,
    val isToday: Boolean,
    val dayValue: Int
) {
    override fun toString(): String =
        "CellDescriptorV2(date=$date, isCurrentMonth=$isCurrentMonth, isSelectable=$isSelectable, " +
            "isSelected=$isSelected, isToday=$isToday, value=$dayValue)"
}
