package calendar

/** Where a selected day sits in a range. */
enum class RangePosition { NONE, FIRST, MIDDLE, LAST }
