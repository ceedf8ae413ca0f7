/*
 * Holds one displayed month: its number, year, a reference date, a label and a mutable loading
 * flag. Value equality, hashing and the text form are written by hand.
 */
package calendar

import java.util.Date

class MonthData(
    val month: Int,
    val year: Int,
    val date: Date,
    val label: String,
    var isLoading: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MonthData) return false

        return (month == other.month &&
                year == other.year &&
                date == other.date &&
                label == other.label &&
                isLoading == other.isLoading)
    }

    /**
     * Hashes the same five fields that equals compares, so changing isLoading also changes the
     * hash of an existing instance.
     */
    override fun hashCode(): Int {
        var result = month
        result = 31 * result + year
        result = 31 * result + date.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + isLoading.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("MonthData(")
        sb.append("month=")
        sb.append(month)
        sb.append(", year=")
        sb.append(year)
        sb.append(", date=")
        sb.append(date)
        sb.append(", label=")
        sb.append(label)
        sb.append(", isLoading=")
        sb.append(isLoading)
        sb.append(')')
        return sb.toString()
    }
}
