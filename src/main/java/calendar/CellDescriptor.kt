/*
 * Describes one day cell of a calendar grid. The constructor fixes the date, its day value and
 * whether the day lies in the shown month, is selectable or is today. The mutable flags below
 * carry selection, highlight, range position and availability, and are set after construction.
 * Equality, hashing and the text form are written by hand over these fields, so two cells are
 * equal only when every fixed value and every flag matches.
 */
package calendar

import java.util.Date

class CellDescriptor(
    val date: Date,
    val isCurrentMonth: Boolean,
    val isSelectable: Boolean,
    val isToday: Boolean,
    val value: Int
) {
    /**
     * These flags start cleared and are changed in place after the cell is built. Because equals
     * and hashCode read them, a cell's hash changes whenever one of them is set.
     */
    var isSelected = false
    var isHighlighted = false
    var isFcfs = false
    var isNyr = false
    var isNtr = false
    var rangeState = RangePosition.NONE
    var isUnavailable = false

    /**
     * Compares the constructor values and every mutable flag. A reference check short-circuits
     * identical instances, and anything that is not a CellDescriptor is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CellDescriptor) return false

        return (date == other.date &&
                isCurrentMonth == other.isCurrentMonth &&
                isSelectable == other.isSelectable &&
                isSelected == other.isSelected &&
                isToday == other.isToday &&
                isHighlighted == other.isHighlighted &&
                isFcfs == other.isFcfs &&
                isNyr == other.isNyr &&
                isNtr == other.isNtr &&
                value == other.value &&
                rangeState == other.rangeState &&
                isUnavailable == other.isUnavailable)
    }

    /**
     * Combines the same fields that equals compares in a multiply-by-31 chain, so equal cells hash
     * alike. value enters as its raw Int.
     */
    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + isCurrentMonth.hashCode()
        result = 31 * result + isSelectable.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isToday.hashCode()
        result = 31 * result + isHighlighted.hashCode()
        result = 31 * result + isFcfs.hashCode()
        result = 31 * result + isNyr.hashCode()
        result = 31 * result + isNtr.hashCode()
        result = 31 * result + value
        result = 31 * result + rangeState.hashCode()
        result = 31 * result + false.hashCode()
        result = 31 * result + isUnavailable.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("CellDescriptor(")
        sb.append("date=")
        sb.append(date)
        sb.append(", isCurrentMonth=")
        sb.append(isCurrentMonth)
        sb.append(", isSelectable=")
        sb.append(isSelectable)
        sb.append(", isSelected=")
        sb.append(isSelected)
        sb.append(", isToday=")
        sb.append(isToday)
        sb.append(", isHighlighted=")
        sb.append(isHighlighted)
        sb.append(", isFcfs=")
        sb.append(isFcfs)
        sb.append(", isNyr=")
        sb.append(isNyr)
        sb.append(", isNtr=")
        sb.append(isNtr)
        sb.append(", value=")
        sb.append(value)
        sb.append(", rangeState=")
        sb.append(rangeState)
        sb.append(", isDeactivated=")
        sb.append(false)
        sb.append(", isUnavailable=")
        sb.append(isUnavailable)
        sb.append(')')
        return sb.toString()
    }
}
