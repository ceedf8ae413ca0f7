package com.seltalor.r1smobile.datepicker

import java.util.Date

/** Where a cell stands in a selected range. */
enum class RangeState { NONE, FIRST, MIDDLE, LAST }

/** One month of the picker: its position (month 0-11, year), first day and title label. */
class MonthDescriptor(val month: Int, val year: Int, val date: Date, val label: String) {
    var isLoading = false

    override fun toString(): String = "MonthDescriptor{label=$label, month=$month, year=$year}"
}

/** One day cell of a month grid and the states the picker gives it. */
class MonthCellDescriptor(
    val date: Date,
    val isCurrentMonth: Boolean,
    val isSelectable: Boolean,
    var isSelected: Boolean,
    val isToday: Boolean,
    var isHighlighted: Boolean,
    val value: Int,
    var rangeState: RangeState,
) {
    var isFcfs = false
    var isNyr = false
    var isNtr = false
    var isUnavailable = false

    override fun toString(): String = "MonthCellDescriptor{date=$date, value=$value, selected=$isSelected}"
}

/** Changes a cell's look after the picker has drawn it. */
interface CalendarCellDecorator {
    fun decorate(cellView: CalendarCellView, date: Date)
}

/** Builds the content of a day cell. */
interface DayViewAdapter {
    fun makeCellView(parent: CalendarCellView)
}

/** Debug log of the picker. */
object Logr {
    fun d(message: String, vararg args: Any?) {
        if (com.seltalor.r1smobile.BuildConfig.DEBUG) android.util.Log.d("TimesSquare", String.format(message, *args))
    }
}
