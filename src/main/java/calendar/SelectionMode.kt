package calendar

/** How many dates a calendar takes: one, any number, or the two ends of a range. */
enum class SelectionMode { SINGLE, MULTIPLE, RANGE }
